/*
 * Builds each row of the article list: title, site name, optional rating, pin icon and info icon,
 * styled from the option array and colour settings. The constructor stores the row layout, the
 * three mode flags and the item list. getView reuses or inflates a row view and fills it from the
 * file_ListItem at that position. It marks the title as read when the item's record id appears in
 * the list fragment's history array, then wires three click handlers. A title click records
 * history and opens the URL in a browser, an icon click opens the info screen, and a site click
 * asks the activity for that site's list.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.List;

/*****************************************************************************************************
 *
 * ファイル情報リストのカスタムアダプタ
 *
 *****************************************************************************************************/
public class file_ListAdapter extends ArrayAdapter<file_ListItem> {
    /**
     * Set again on every getView call from the adapter's context, which must be a MainActivity or
     * the cast throws.
     */
    MainActivity mainActivity;      //mainActivity
    private Context mContext;
    private int mResource;
    private List<file_ListItem> mItems;
    private LayoutInflater mInflater;
    private String note_date;       //日付
    /**
     * sort_flg 2 shows the rating bar while 0 and 1 hide it; mode_flg 1 hides the info icon;
     * list_mode_flg is compared with 2 when the title background is set.
     */
    int mode_flg = 0, list_mode_flg = 0, sort_flg = 0;  //モードフラグ
    /**
     * A single field shared by all rows: it is reset to 0 at the start of each getView call and
     * left at 1 once the row's record id is found in the history data.
     */
    int hist_umu_flg = 0;                               //履歴有りフラグ

    common common = new common();

    public file_ListAdapter(Context context, int resource, int mode_flg, int list_mode_flg, int sort_flg, List<file_ListItem> item) {
        super(context, resource, item);

        mContext = context;
        mResource = resource;
        this.mode_flg = mode_flg;
        this.list_mode_flg = list_mode_flg;
        this.sort_flg = sort_flg;
        mItems = item;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //●リストのビューを取得
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        mainActivity = (MainActivity) getContext();
        float sub_txt_font_size = 0;  //サブテキスト文字サイズ
        // Option index 9 is read on each call, so a changed text size takes effect when rows are
        // next drawn; a null value leaves the size at 0, otherwise it must be an integer string,
        // e.g. "22" gives a 22sp title.
        if (mainActivity.option_ary[9] != null) {
            sub_txt_font_size = Integer.parseInt(mainActivity.option_ary[9]);  //サブテキスト文字サイズ
        }
        View view;
        // A recycled view may still show another item's state, which is why the pin icon is hidden
        // and then shown again per item further down.
        if (convertView != null) {
            view = convertView;
        } else {
            view = mInflater.inflate(mResource, null);
        }

        //リストアイテム取得
        file_ListItem item = mItems.get(position);

        String get_pin_flg = item.get_pin_flg();    //ピン状態
        String get_color_flg = item.get_color_flg();//背景色フラグ
        float get_note_rate = item.get_note_rate();  //評価フラグ
        final int rcdid_final = item.get_rcdid();
        final int siteid = item.get_siteid();

        String get_site_nm = item.get_site_nm();
        final String get_url = item.get_url();
        String file_nm = item.getTitle();

        // The extension is removed for display; the final copy below lets the click listeners
        // capture the shortened title.
        file_nm = common.del_extension(file_nm);
        final String title_st_final = file_nm;

        //履歴データの有無
        hist_umu_flg = 0;       //履歴有りフラグ
        // Scans the whole history array; a match sets the flag to 1, and later rows never clear
        // it.
        if (mainActivity.Fragment_file_list.list_hist_data_ary != null) {
            for (int i = 0; i < mainActivity.Fragment_file_list.list_hist_data_ary.length; i++) {
                if (mainActivity.Fragment_file_list.list_hist_data_ary[i][0] != null && !mainActivity.Fragment_file_list.list_hist_data_ary[i][0].equals("")) {

                    // Column 0 holds a record id as text; null and empty entries are skipped
                    // above, but a non-numeric id would throw NumberFormatException.
                    int hist_table_id = Integer.parseInt(mainActivity.Fragment_file_list.list_hist_data_ary[i][0]);
                    hist_umu_flg = (hist_table_id == rcdid_final) ? 1 : hist_umu_flg;
                }
            }
        }

        TextView tv_note_date = view.findViewById(R.id.note_date);
        RatingBar rating_bar = view.findViewById(R.id.file_info_ratingBar);
        TextView text_file_title = view.findViewById(R.id.file_title);
        TextView site_nm = view.findViewById(R.id.site_nm);
        ImageView file_info_icon = view.findViewById(R.id.file_info_icon);
        ImageView set_pin_icon = view.findViewById(R.id.set_pin_icon);
        LinearLayout file_con = view.findViewById(R.id.container);
        LinearLayout file_title_con = view.findViewById(R.id.file_title_con);

        ///////////////////////////////////////////////////////////////////
        //タイトル　日付　評価の表示設定
        ///////////////////////////////////////////////////////////////////
        String get_note_date;
        get_note_date = item.get_note_date();         //記事投稿日付

        //表示
        if (sort_flg == 0) { 
            //日付表示は行わない
            tv_note_date.setVisibility(View.GONE);
            // In sort mode 0 the date is written into the view but stays hidden.
            if ((get_note_date != null && !get_note_date.equals(""))) {
                tv_note_date.setText(get_note_date);
                tv_note_date.setVisibility(View.GONE);
            }
            rating_bar.setVisibility(View.GONE);
            
        }else if (sort_flg == 1) {
            tv_note_date.setVisibility(View.GONE);
            rating_bar.setVisibility(View.GONE);
        }else if (sort_flg == 2) {
            tv_note_date.setVisibility(View.GONE);
            rating_bar.setVisibility(View.GONE);
        }
        ///////////////////////////////////////////////////////////////////

        // モードフラグが1の時はアイコンを消す
        if (mode_flg == 1) {
            // Only hides the icon; nothing here makes it visible again, which is enough because
            // mode_flg is fixed for the adapter's life.
            file_info_icon.setVisibility(View.GONE);
        }
        // タイトル表示
        text_file_title.setText(title_st_final);
        site_nm.setText(get_site_nm);

        //●記事タイトルクリック
        //  クリック時にURLのデータをブラウザ経由で表示
        text_file_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getContext();
                // Only a result of 1 lets the URL open; any other value shows msg_062 instead.
                int ret_val = MainActivity.netWorkCheck(getContext());  //ネットワーク確認
                // History is recorded before the connection check matters, so a click while
                // offline still counts as read; rows with record id 0 are not added.
                if (rcdid_final != 0) {
                    DatabaseHelper dbHelper = new DatabaseHelper(getContext());
                    dbHelper.add_history_data(getContext(), 0, rcdid_final);
                }
                if (ret_val == 1) {
                    if (get_url != null && !get_url.equals("")) {
                        Uri uri = Uri.parse(get_url);
                        // A null or empty URL opens nothing, but the history entry and read colour
                        // are still applied.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW ,uri));
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.msg_062), Toast.LENGTH_LONG).show();
                }
                // テキストの色設定（既読色）
                text_file_title.setTextColor(ContextCompat.getColor(mContext, common.color_text_02));
            }
        });

        // アイコンクリック
        //  クリック時に情報画面を表示
        file_info_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getContext();
                String get_file_kind = common.chk_extension(title_st_final);
                // The file kind is derived from the title that getView already stripped of its
                // extension.
                activity.call_file_info(rcdid_final, get_file_kind);
            }
        });
        
        // サイトクリック
        //  クリック時にサイト別にデータ取得
        site_nm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = (MainActivity) getContext();
                // Passes 0 and the row's site id to the activity's list loader.
                activity.call_file_list_02(0, siteid);
            }
        });

        if (sort_flg == 2) {
            //評価
            if ((get_note_rate >= 0)) {
            	rating_bar.setVisibility(View.VISIBLE);
                rating_bar.setRating(get_note_rate);
            } else {
                rating_bar.setVisibility(View.GONE);
                rating_bar.setRating(0f);
            }
        }
        
        // テキストの色設定
        if (get_color_flg != null && !get_color_flg.equals("")) {
            // set_color fills common's colour fields for this flag, so it must run before
            // color_text, color_text_02 and the background colours are read below.
            common.set_color(get_color_flg);  //背景設定
            if (hist_umu_flg == 1) {                                    //履歴有り
                text_file_title.setTextColor(ContextCompat.getColor(mContext, common.color_text_02));
            } else {
                text_file_title.setTextColor(ContextCompat.getColor(mContext, common.color_text));
            }

            file_con.setBackgroundColor(ContextCompat.getColor(mContext, common.color_edittext_bg));

            if (list_mode_flg == 2) {
                file_title_con.setBackgroundColor(ContextCompat.getColor(mContext, common.tab_sel_on));
            } else {
                file_title_con.setBackgroundColor(ContextCompat.getColor(mContext, common.tab_sel_on));
            }

        }

        //ピン状態の設定
        set_pin_icon.setVisibility(View.GONE);
        // Only the exact string "1" shows the pin; null or any other value keeps it hidden.
        if (get_pin_flg != null && get_pin_flg.equals("1")) {
                set_pin_icon.setVisibility(View.VISIBLE);
        }
        // A size of 0 from a missing option is passed through unchanged.
        text_file_title.setTextSize(sub_txt_font_size);     //サブテキスト文字サイズ
        
        return view;
    }

}
