/*
 * Shows the settings screen, where the user picks a text size with a seek bar and a task colour
 * from five round swatches. It loads the option array once from set_option.get_option, edits index
 * 9 (size in dp) and index 3 (colour code) in memory, and writes the array back only in set_opt.
 * Swatch sizes are measured once at the first layout pass; after that, each click resets all
 * swatches and enlarges the chosen one. When saving, a changed colour goes to MainActivity_finish
 * and an unchanged one goes back to the list.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Fragment_set_option extends Fragment {
    MainActivity MainActivity;
    View v;
    Context mContext;
    TextView font_size;
    /**
     * Last chosen text size in dp, taken from the stored option or from the seek bar.
     */
    int text_size_tmp2 = 0; //テキストサイズ
    ImageView task_color00; //背景色
    ImageView task_color06; //背景色
    ImageView task_color07; //背景色
    ImageView task_color08; //背景色
    ImageView task_color09; //背景色
    TextView version_nm; //バージョン
    Button button1; //セット
    Button button2; //戻る
    ImageView list_close_btn; //戻るアイコン
    /**
     * Both stay 0 until the first global layout callback records task_color00's measured size,
     * which all swatches then share.
     */
    int get_task_color_width = 0, get_task_color_height = 0;
    /**
     * Colour code of the currently enlarged swatch; set_opt copies it into option index 3.
     */
    int set_color_flg = 0;
    /**
     * Pixel margin given only to unselected swatches; the enlarged swatch's params are built
     * without margins.
     */
    int task_color_margin = 5;
    /**
     * Pixels added to both width and height of the selected swatch.
     */
    int task_color_add_size = 20;
    private LinearLayout.LayoutParams layoutParams1;
    /**
     * Colour code when the screen opened; set_opt compares it with set_color_flg.
     */
    String pre_color_flg = "";

    /**
     * Option strings; this class uses index 3 for the colour code and index 9 for the text size.
     */
    String[] get_option_ary = new String[define.OPTION_ARY_LIMIT];
    set_option set_option = new set_option();
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        MainActivity = (MainActivity) getContext();
        MainActivity.list_ad_close_flg = 0;
        // The theme is set before the layout is inflated, so the inflated views pick up the
        // settings theme.
        mContext.setTheme(R.style.app_theme_set_opt);//テーマ変更
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            MainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            MainActivity.getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.opt_colorPrimaryDark));
        }

        MainActivity.set_disp_mode(2);//設定画面

        // Loaded before the views are read, because index 3 is copied at once and is later parsed
        // with Integer.parseInt, so it must hold a numeric string.
        get_option_ary = set_option.get_option(mContext);
        v = inflater.inflate(R.layout.fragment_set_option, container, false);

        version_nm = v.findViewById(R.id.version_nm);
        font_size = v.findViewById(R.id.font_size);
        list_close_btn = v.findViewById(R.id.list_close_btn);
        button1 = v.findViewById(R.id.button1);
        button2 = v.findViewById(R.id.button2);
        task_color00 = v.findViewById(R.id.task_color00);
        task_color06 = v.findViewById(R.id.task_color06);
        task_color07 = v.findViewById(R.id.task_color07);
        task_color08 = v.findViewById(R.id.task_color08);
        task_color09 = v.findViewById(R.id.task_color09);
        pre_color_flg = get_option_ary[3];

            SeekBar seekbar = v.findViewById(R.id.seekbar);
            set_task_color_ClickListener(task_color00, 0);
            set_task_color_ClickListener(task_color06, 6);
            set_task_color_ClickListener(task_color07, 7);
            set_task_color_ClickListener(task_color08, 8);
            set_task_color_ClickListener(task_color09, 9);
            set_list_close_btn_ClickListener(list_close_btn);
            set_button1_ClickListener(button1);
            set_button2_ClickListener(button2);

            // Maps the stored size onto 0–100 and clamps it to FONT_SIZE_MIN from below; the float
            // operand makes the division fractional, so with limits 10 and 30 a stored 20 gives
            // 50.0. Index 9 must be a whole number, because Integer.parseInt also reads it.
            double percent = 0.0;
            if(get_option_ary[9] != null && !get_option_ary[9].equals("")){
                font_size.setText(get_option_ary[9]+"dp");
                font_size.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Float.parseFloat(get_option_ary[9]));
                float font_size_tmp = Float.parseFloat(get_option_ary[9]);
                if(font_size_tmp < define.FONT_SIZE_MIN){
                    font_size_tmp = define.FONT_SIZE_MIN;
                }
                percent = (font_size_tmp - define.FONT_SIZE_MIN) / (define.FONT_SIZE_MAX - define.FONT_SIZE_MIN) * 100.0;
                text_size_tmp2 = Integer.parseInt(get_option_ary[9]);
            }
            // Progress is set before the listener is attached, so this first value does not run
            // onProgressChanged or rewrite index 9.
            seekbar.setProgress((int) Math.round(percent));
            seekbar.setMax(100);
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar sb) {}

                // Inverse of the mapping above, rounded to whole dp; with limits 10 and 30,
                // progress 50 gives 20. Index 9 changes only in memory until set_opt saves it.
                public void onProgressChanged(SeekBar sb,int progress, boolean fromTouch) {
                    // 取得した進捗状況（％）からテキストサイズを算出
                    text_size_tmp2 = (int) Math.round(progress / 100.0 * (define.FONT_SIZE_MAX - define.FONT_SIZE_MIN) + define.FONT_SIZE_MIN);
                    font_size = v.findViewById(R.id.font_size);
                    String set_task_title_txt = text_size_tmp2 + "dp";
                    font_size.setText(set_task_title_txt);
                    get_option_ary[9] = String.valueOf(text_size_tmp2);
                    font_size.setTextSize(TypedValue.COMPLEX_UNIT_DIP,text_size_tmp2);
                }

                public void onStopTrackingTouch(SeekBar sb) {}
            });

            // Waits for the first layout so task_color00 has real dimensions, fixes all five
            // swatches at that size with margins, enlarges the stored colour, then unregisters
            // itself so this runs only once. API 16 and later use removeOnGlobalLayoutListener;
            // older versions use the deprecated removeGlobalOnLayoutListener.
            task_color00.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            get_task_color_width = task_color00.getWidth();
                            get_task_color_height = task_color00.getHeight();
                            layoutParams1 = new LinearLayout.LayoutParams(get_task_color_width, get_task_color_height);
                            layoutParams1.setMargins(task_color_margin, task_color_margin, task_color_margin, task_color_margin);
                            task_color00.setLayoutParams(layoutParams1);
                            task_color06.setLayoutParams(layoutParams1);
                            task_color07.setLayoutParams(layoutParams1);
                            task_color08.setLayoutParams(layoutParams1);
                            task_color09.setLayoutParams(layoutParams1);

                            layoutParams1 = new LinearLayout.LayoutParams(get_task_color_width + task_color_add_size, get_task_color_height + task_color_add_size);
                            // Codes 1 to 5 match but enlarge nothing; a non-numeric value makes
                            // the parseInt below throw.
                            if (get_option_ary[3].equals("0")){
                                task_color00.setLayoutParams(layoutParams1);
                            }else if (get_option_ary[3].equals("1")){
                            } else if (get_option_ary[3].equals("2")){
                            } else if (get_option_ary[3].equals("3")){
                            } else if (get_option_ary[3].equals("4")){
                            } else if (get_option_ary[3].equals("5")){
                            } else if (get_option_ary[3].equals("6")){
                                task_color06.setLayoutParams(layoutParams1);
                            } else if (get_option_ary[3].equals("7")){
                                task_color07.setLayoutParams(layoutParams1);
                            } else if (get_option_ary[3].equals("8")){
                                task_color08.setLayoutParams(layoutParams1);
                            } else if (get_option_ary[3].equals("9")){
                                task_color09.setLayoutParams(layoutParams1);
                            }
                            set_color_flg = Integer.parseInt(get_option_ary[3]);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                task_color00.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                task_color00.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
            // Each swatch gets a filled, rounded background, using the same colour for fill and
            // outline and a stroke width of 0.
            set_radius(task_color00, R.color.tab_sel_on_bs, R.color.tab_sel_on_bs,0);
            set_radius(task_color06, R.color.tab_sel_on_rd02, R.color.tab_sel_on_rd02,0);
            set_radius(task_color07, R.color.tab_sel_off_pi02, R.color.tab_sel_off_pi02,0);
            set_radius(task_color08, R.color.tab_sel_on_gr02, R.color.tab_sel_on_gr02,0);
            set_radius(task_color09, R.color.tab_sel_on_bl02, R.color.tab_sel_on_bl02,0);

            // Shows an empty name after "VERSION " if the package lookup fails.
            String get_version_nm = getVersionName(mContext);
            version_nm.setText("VERSION " + get_version_nm);
        return v;
    }

    /**
     * Saves through set_opt, the same path as the close icon.
     */
    public void set_button1_ClickListener(Button button1) {
        button1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                set_opt();//設定
            }
        });
    }

    /**
     * Returns to the list without calling set_opt, so seek bar or colour changes are not stored.
     */
    public void set_button2_ClickListener(Button button2) {
        button2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                MainActivity.call_file_list(0);//一覧を呼ぶ
            }
        });
    }

    public void set_list_close_btn_ClickListener(ImageView list_close_btn) {
        list_close_btn.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                set_opt();//設定
            }
        });
    }

    /**
     * Each swatch passes its own colour code. A click shrinks all five swatches back to the
     * measured size, enlarges the clicked one, and records its code; nothing is saved until
     * set_opt.
     */
    public void set_task_color_ClickListener(ImageView task_color, final int set_color_flg_tmp) {
        task_color.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                layoutParams1 = new LinearLayout.LayoutParams(get_task_color_width, get_task_color_height);
                layoutParams1.setMargins(task_color_margin, task_color_margin, task_color_margin, task_color_margin);
                task_color00.setLayoutParams(layoutParams1);
                task_color00.setLayoutParams(layoutParams1);
                task_color06.setLayoutParams(layoutParams1);
                task_color06.setLayoutParams(layoutParams1);
                task_color07.setLayoutParams(layoutParams1);
                task_color07.setLayoutParams(layoutParams1);
                task_color08.setLayoutParams(layoutParams1);
                task_color08.setLayoutParams(layoutParams1);
                task_color09.setLayoutParams(layoutParams1);
                task_color09.setLayoutParams(layoutParams1);
                layoutParams1 = new LinearLayout.LayoutParams(get_task_color_width + task_color_add_size, get_task_color_height + task_color_add_size);
                if (set_color_flg_tmp == 0) {
                    task_color00.setLayoutParams(layoutParams1);
                } else if (set_color_flg_tmp == 1) {
                } else if (set_color_flg_tmp == 2) {
                } else if (set_color_flg_tmp == 3) {
                } else if (set_color_flg_tmp == 4) {
                } else if (set_color_flg_tmp == 5) {
                } else if (set_color_flg_tmp == 6) {
                    task_color06.setLayoutParams(layoutParams1);
                } else if (set_color_flg_tmp == 7) {
                    task_color07.setLayoutParams(layoutParams1);
                } else if (set_color_flg_tmp == 8) {
                    task_color08.setLayoutParams(layoutParams1);
                } else if (set_color_flg_tmp == 9) {
                    task_color09.setLayoutParams(layoutParams1);
                }
                set_color_flg = set_color_flg_tmp;
            }
        });
    }

    /**
     * Corner radius 100 px makes any swatch up to 200 px across fully round; mode_int is the
     * stroke width in pixels.
     */
    public void set_radius(ImageView task_color, int task_color_int, int task_color_line_int, int mode_int){
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(task_color_int));
        drawable.setStroke(mode_int,getResources().getColor(task_color_line_int));
        drawable.setCornerRadius(100);
        task_color.setBackground(drawable);
    }
    /**
     * Writes the chosen colour into index 3 and stores the whole array with mode 0, so the seek
     * bar's edit to index 9 is saved in the same call.
     */
    public void set_opt() {
        get_option_ary[3] = String.valueOf(set_color_flg);
        set_option.set_option(mContext, get_option_ary, 0);
        // A changed colour ends the activity through MainActivity_finish and passes the previous
        // code; an unchanged one returns to the list.
        if (!pre_color_flg.equals(String.valueOf(set_color_flg))) {
            Fragment_set_option_finish();
        } else {
            MainActivity.call_file_list(0);//一覧を呼ぶ
        }
    }
    public void Fragment_set_option_finish(){
        // Passes the colour code from when the screen opened, not the new one.
        MainActivity.MainActivity_finish(pre_color_flg,0);
    }
    /**
     * Returns the installed package's version name, or "" when PackageManager cannot find the
     * package.
     */
    public static String getVersionName(Context context){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
