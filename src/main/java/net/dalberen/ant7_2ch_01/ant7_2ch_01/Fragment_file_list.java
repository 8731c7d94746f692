/*
 * Shows stored feed entries in a list under a row of category tabs, with favorite, later and
 * history shortcuts, refresh and option buttons and a banner ad. onCreateView binds the views and
 * listeners, then calls set_list. set_list picks a database query by mode_flg, keeps the leading
 * rows that have a title and passes them to disp_list, which binds a new adapter and row handlers.
 * Tab taps go through set_ctg_click, which resets mode_flg to 0, reloads with the tab's id from
 * ctg_ary and records the choice in the host's list_mode_flg. The host must be MainActivity, and
 * the ad view follows the fragment lifecycle.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGConsts;
import com.socdm.d.adgeneration.ADGListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader callbacks are implemented but do no loading; the list is filled directly from
 * DatabaseHelper inside onCreateView and the click handlers.
 */
public class Fragment_file_list extends Fragment implements LoaderManager.LoaderCallbacks{

    View view;
    DatabaseHelper DatabaseHelper;
    /**
     * Host activity, cast from the context in onCreateView; later code reads and writes its
     * list_mode_flg and calls its call_file_list, run_dl_csv_file and disp_fragment_set_option.
     */
    MainActivity MainActivity;

    ListView listView;

    int mode_flg = 0;//0:01-02(site) 1:favorite 2:later 3:history
    /**
     * ctgid and siteid feed only the first load in onCreateView; tab taps pass a ctg_ary value and
     * site 0 instead and do not update these fields.
     */
    int ctgid = 0;
    /**
     * Index of the selected tab, 0 for home and 1 to 4 for categories; set_list also reads it to
     * word the empty-list message, whatever the mode.
     */
    int ctg_no = 0;
    int siteid = 0;

    TextView ctg_00;
    TextView ctg_01;
    TextView ctg_02;
    TextView ctg_03;
    TextView ctg_04;
    TextView no_list_data_text;

    ImageView ctg_home_icon;

    LinearLayout ctg_home_ll;

    TextView favorite_list;
    TextView later_list;
    TextView history_list;
    ImageView refresh_icon;
    LinearLayout refresh_ll;
    LinearLayout refresh_ll_02;

    ImageView sel_favorite_icon;
    ImageView sel_later_icon;
    ImageView sel_history_icon;

    LinearLayout refresh_ll_main_02;
    LinearLayout set_opt_ll;

    /**
     * Count returned by the last set_list; list_data_ary_col_cnt only sizes the empty starting
     * arrays.
     */
    int list_add_cnt = 0;
    int list_data_ary_col_cnt = 5;

    /**
     * set_list assigns a new list on each load, so an adapter built earlier keeps pointing at the
     * old one.
     */
    List<file_ListItem> set_List;
    String[][] list_hist_data_ary = new String[0][list_data_ary_col_cnt];
    /**
     * Rows of the current query, one String[] per entry, with the id in column 0 and the title in
     * column 3; the row tap handler indexes it by list position.
     */
    String[][] list_data_ary = new String[0][list_data_ary_col_cnt];

    int tab_padding_on_top = 0;
    int tab_padding_on_left = 0;
    int tab_padding_on_right = 0;
    int tab_padding_on_bottom = 0;

    /**
     * Maps a tab number to the category id passed to the query; index 0 belongs to the home tab.
     */
    int[] ctg_ary = new int[5];

    String site_nm = "";

    private ADG adg;

    /**
     * Starts with an empty item list so onCreateView can attach an adapter before the first query
     * runs.
     */
    public Fragment_file_list() {
        set_List = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When restored from saved state the fragment queues its own removal; commit runs later,
        // so the view below is still built and returned.
        if (savedInstanceState != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        // The host must be MainActivity, or this cast throws ClassCastException.
        MainActivity = (MainActivity)getContext();
        DatabaseHelper = new DatabaseHelper(this.getContext());

        view = inflater.inflate(R.layout.fragment_file_list, container, false);

        // Read once so every tab can get the same padding again after each background change,
        // because setting a background drawable can replace a view's padding with the drawable's
        // own.
        tab_padding_on_top = getResources().getDimensionPixelSize(R.dimen.tab_padding_on_top);
        tab_padding_on_left = getResources().getDimensionPixelSize(R.dimen.tab_padding_on_left);
        tab_padding_on_right = getResources().getDimensionPixelSize(R.dimen.tab_padding_on_right);
        tab_padding_on_bottom = getResources().getDimensionPixelSize(R.dimen.tab_padding_on_bottom);




        ctg_00 = view.findViewById(R.id.ctg_00);
        ctg_01 = view.findViewById(R.id.ctg_01);
        ctg_02 = view.findViewById(R.id.ctg_02);
        ctg_03 = view.findViewById(R.id.ctg_03);
        ctg_04 = view.findViewById(R.id.ctg_04);
        no_list_data_text = view.findViewById(R.id.no_list_data_text);

        favorite_list = view.findViewById(R.id.favorite_list);
        later_list = view.findViewById(R.id.later_list);
        history_list = view.findViewById(R.id.history_list);

        sel_favorite_icon = view.findViewById(R.id.sel_favorite_icon);
        sel_later_icon = view.findViewById(R.id.sel_later_icon);
        sel_history_icon = view.findViewById(R.id.sel_history_icon);

        ctg_home_icon = view.findViewById(R.id.ctg_home_icon);
        refresh_icon = view.findViewById(R.id.refresh_icon);

        ctg_home_ll = view.findViewById(R.id.ctg_home_ll);
        refresh_ll = view.findViewById(R.id.refresh_ll);
        refresh_ll_02 = view.findViewById(R.id.refresh_ll_02);

        refresh_ll_main_02 = view.findViewById(R.id.refresh_ll_main_02);
        set_opt_ll = view.findViewById(R.id.set_opt_ll);

        FrameLayout adContainer = view.findViewById(R.id.ad_container);
        adg = new ADG(this.getContext());
        adg.setLocationId("YOUR_ADG_LOCATION_ID");
        adg.setAdFrameSize(ADG.AdFrameSize.SP);
        adg.setAdListener(new AdListener());
        adContainer.addView(adg);

        // Home is lit only when no category was chosen here and the activity's list_mode_flg is
        // still 0; the category tabs always start unlit.
        if(ctg_no == 0 && MainActivity.list_mode_flg == 0){
            ctg_home_icon.setBackgroundResource(R.drawable.tab_sel_on);
            ctg_home_icon.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        }else{
            ctg_home_icon.setBackgroundResource(R.drawable.tab_sel_off);
            ctg_home_icon.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        }
        ctg_00.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_00.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_01.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_01.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_02.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_02.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_03.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_03.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_04.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_04.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);

        // Tab numbers 0 to 4 index this array in set_ctg_click.
        ctg_ary[0] = 0;
        ctg_ary[1] = 489;
        ctg_ary[2] = 4;
        ctg_ary[3] = 182;
        ctg_ary[4] = 999;

        // The second argument is the tab number given to set_ctg_click and used as an index into
        // ctg_ary; ctg_03 and ctg_04 both pass 4, and both are hidden just below.
        set_home_menu_ClickListener(ctg_home_ll , 0);
        set_ctg_text_ClickListener(ctg_00 , 1);
        set_ctg_text_ClickListener(ctg_01 , 2);
        set_ctg_text_ClickListener(ctg_02 , 3);
        set_ctg_text_ClickListener(ctg_03 , 4);
        set_ctg_text_ClickListener(ctg_04 , 4);

        ctg_03.setVisibility(View.GONE);
        ctg_04.setVisibility(View.GONE);

        sel_favorite_icon.setVisibility(View.GONE);
        sel_later_icon.setVisibility(View.GONE);
        sel_history_icon.setVisibility(View.GONE);

        // Only modes 1 to 3 show the animated marker beside their shortcut; mode 0 shows none. The
        // cast needs sel_ctg_icon_anima to inflate as an AnimationDrawable.
        if(mode_flg == 0){
        }
        else if(mode_flg == 1){
            sel_favorite_icon.setVisibility(View.VISIBLE);
            sel_favorite_icon.setBackgroundResource(R.drawable.sel_ctg_icon_anima);
            ((AnimationDrawable)sel_favorite_icon.getBackground()).start();
        }else if(mode_flg == 2){
            sel_later_icon.setVisibility(View.VISIBLE);
            sel_later_icon.setBackgroundResource(R.drawable.sel_ctg_icon_anima);
            ((AnimationDrawable)sel_later_icon.getBackground()).start();
        }else if(mode_flg == 3){
            sel_history_icon.setVisibility(View.VISIBLE);
            sel_history_icon.setBackgroundResource(R.drawable.sel_ctg_icon_anima);
            ((AnimationDrawable)sel_history_icon.getBackground()).start();
        }

        set_favorite_list_ClickListener(favorite_list);
        set_later_list_ClickListener(later_list);
        set_history_list_ClickListener(history_list);

        // Both refresh areas share one handler.
        set_refresh_menu_ClickListener(refresh_ll);
        set_refresh_menu_ClickListener(refresh_ll_02);

        set_opt_menu_ClickListener(set_opt_ll);

        listView = view.findViewById(R.id.listView1);
        // Removes itself at the first layout pass and does nothing else; the SDK check picks the
        // removal method that exists on the running platform, since the older name is deprecated.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Binds the still-empty set_List first; set_list below builds a new adapter and replaces
        // this one.
        file_ListAdapter adapter = new file_ListAdapter(this.getActivity(), R.layout.fragment_file_list_item_01, 0, 0, 0, set_List);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                return true;
            }
        });

        // After the listeners above, so that the row taps that disp_list binds are the ones kept.
        list_add_cnt = set_list(mode_flg,ctgid,siteid);

        int rcd_cnt = 0;
        // Runs after set_list, so these visibility choices override the ones made there: with zero
        // stored rows the list is hidden and the message and second refresh area are shown.
        rcd_cnt = DatabaseHelper.sel_ant_rss_rcd_cnt(this.getContext());

        if(rcd_cnt == 0) {
            no_list_data_text.setVisibility(View.VISIBLE);
            refresh_ll_main_02.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            no_list_data_text.setVisibility(View.GONE);
            refresh_ll_main_02.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad loading restarts on each resume and pauses before super.onPause; the null checks
        // cover a fragment whose view was never created.
        if(adg != null) {
            adg.start();
        }
    }

    @Override
    public void onPause() {
        if(adg != null) {
            adg.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adg != null) {
            adg.stop();
        }
    }

    /**
     * Binds a tab tap that hides the three shortcut markers and then loads the tab; each listener
     * captures its own ctg_no_tmp.
     */
    public void set_ctg_text_ClickListener(TextView textView,int ctg_no_tmp){

        textView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {

                sel_favorite_icon.setVisibility(View.GONE);
                sel_later_icon.setVisibility(View.GONE);
                sel_history_icon.setVisibility(View.GONE);

                set_ctg_click(ctg_no_tmp);
            }
        });
    }

    /**
     * Same as set_ctg_text_ClickListener, but for the home area's LinearLayout.
     */
    public void set_home_menu_ClickListener(LinearLayout linearLayout,int ctg_no_tmp){

        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                sel_favorite_icon.setVisibility(View.GONE);
                sel_later_icon.setVisibility(View.GONE);
                sel_history_icon.setVisibility(View.GONE);

                set_ctg_click(ctg_no_tmp);
            }
        });
    }

    /**
     * Returns to category mode and loads category ctg_ary[ctg_no_tmp] with site 0, then lights the
     * tab. ctg_no is set before set_list so the empty message names this tab. Example: 2 loads
     * ctg_ary[2], lights ctg_01 and sets list_mode_flg to 1; only 0 sets it back to 0. Values
     * outside 0 to 4 overflow ctg_ary.
     */
    public void set_ctg_click(int ctg_no_tmp){
        mode_flg = 0;
        ctg_no = ctg_no_tmp;
        list_add_cnt = set_list(mode_flg,ctg_ary[ctg_no_tmp],0);

        // All tabs are cleared first, so only the one lit by the chain below stays on.
        set_tab_color_off();

        if(ctg_no_tmp == 0){
            ctg_home_icon.setBackgroundResource(R.drawable.tab_sel_on);
            MainActivity.list_mode_flg = 0;
        }
        else if(ctg_no_tmp == 1){
            ctg_00.setBackgroundResource(R.drawable.tab_sel_on);
            MainActivity.list_mode_flg = 1;
        }
        else if(ctg_no_tmp == 2) {
            ctg_01.setBackgroundResource(R.drawable.tab_sel_on);
            MainActivity.list_mode_flg = 1;
        }
        else if(ctg_no_tmp == 3) {
            ctg_02.setBackgroundResource(R.drawable.tab_sel_on);
            MainActivity.list_mode_flg = 1;
        }
        else if(ctg_no_tmp == 4) {
            ctg_03.setBackgroundResource(R.drawable.tab_sel_on);
            MainActivity.list_mode_flg = 1;
        }

    }

    /**
     * Resets all six tabs to the off drawable, reapplying the padding after each background.
     */
    public void set_tab_color_off(){
        ctg_home_icon.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_home_icon.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_00.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_00.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_01.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_01.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_02.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_02.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_03.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_03.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);
        ctg_04.setBackgroundResource(R.drawable.tab_sel_off);
        ctg_04.setPadding(tab_padding_on_left,tab_padding_on_top,tab_padding_on_right,tab_padding_on_bottom);

    }

    /**
     * The number passed to call_file_list follows mode_flg's values: 1 here, 2 for later and 3 for
     * history below; the tabs are cleared after the call.
     */
    public void set_favorite_list_ClickListener(TextView textView){

        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.call_file_list(1);

                set_tab_color_off();
            }
        });

    }

    public void set_later_list_ClickListener(TextView textView){

        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.call_file_list(2);

                set_tab_color_off();
            }
        });

    }

    public void set_history_list_ClickListener(TextView textView){

        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.call_file_list(3);

                set_tab_color_off();
            }
        });

    }

    /**
     * The spinner keeps turning until stopRotation replaces it or its repeats run out.
     */
    public void set_refresh_menu_ClickListener(LinearLayout linearLayout){

        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                startRotation();

                MainActivity.run_dl_csv_file(0);

            }
        });
    }

    public void set_opt_menu_ClickListener(LinearLayout linearLayout){

        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                MainActivity.disp_fragment_set_option();
            }
        });
    }

    /**
     * One turn every 1500 ms about the icon centre, repeated 100 more times: 101 turns, about
     * 151.5 s at most. setFillAfter keeps the final angle.
     */
    private void startRotation(){
        RotateAnimation roteAnimation = new RotateAnimation(
                0 , 360 , Animation.RELATIVE_TO_SELF , 0.5f , Animation.RELATIVE_TO_SELF , 0.5f);
        roteAnimation.setDuration(1500);
        roteAnimation.setRepeatCount(100);
        roteAnimation.setFillAfter(true);
        refresh_icon.startAnimation(roteAnimation);
    }

    /**
     * Ends the spin by starting a 0 to 0 degree rotation, which replaces the running one; it lasts
     * 1 ms, runs twice and leaves the icon upright. Skipped before the view exists.
     */
    public void stopRotation()
    {
        if (refresh_icon != null)
        {
            RotateAnimation roteAnimation = new RotateAnimation(
                    0 , 0 , Animation.RELATIVE_TO_SELF , 0.5f , Animation.RELATIVE_TO_SELF , 0.5f);
            roteAnimation.setDuration(1);
            roteAnimation.setRepeatCount(1);
            roteAnimation.setFillAfter(true);
            refresh_icon.startAnimation(roteAnimation);
        }
    }

    /**
     * Loads rows for one mode, rebuilds set_List, rebinds the list and returns how many rows are
     * shown. mode_flg_tmp must be 0 to 3, since both arrays are nulled first and the loop reads
     * list_data_ary.length. Mode 0 queries category ctgid_tmp and site siteid_tmp and also fetches
     * history into list_hist_data_ary.
     */
    public int set_list(int mode_flg_tmp,int ctgid_tmp,int siteid_tmp){

        int add_cnt = 0;

        list_hist_data_ary = list_data_ary = null;

        if(mode_flg_tmp == 0){
            list_hist_data_ary = get_history_data_ary();
            list_data_ary = get_01_02_data_ary(ctgid_tmp,siteid_tmp);
        }
        else if(mode_flg_tmp == 1) {
            list_data_ary = get_favorite_data_ary();
        }
        else if(mode_flg_tmp == 2) {
            list_data_ary = get_later_data_ary();
        }
        else if(mode_flg_tmp == 3) {
            list_data_ary = get_history_data_ary();
        }

        file_ListItem listItem;
        set_List = new ArrayList<>();

        // A non-empty id in column 0 that is not a number makes parseInt throw
        // NumberFormatException.
        for(int i = 0; i< list_data_ary.length;i++) {

            String title_tmp = list_data_ary[i][3];
            int file_id_int_value = 0;

            if(list_data_ary[i][0] != null && !list_data_ary[i][0].equals(""))
                file_id_int_value = Integer.parseInt(list_data_ary[i][0]);

            // Because the loop ends at the first untitled row, set_List is always a prefix of
            // list_data_ary, so list position p is array row p, which the row tap in disp_list
            // relies on. Example: titles "a", "b", "", "c" show two rows and return 2.
            if(title_tmp != null && !title_tmp.equals("")) {

                listItem = new file_ListItem(list_data_ary[i]);
                set_List.add(listItem);

                add_cnt++;
            }else
                // stop at the first row without a title
                i = list_data_ary.length + 1;
        }

        // The message is written only for tabs 1 to 4; with ctg_no 0 an empty result leaves the
        // text's visibility as it was. Example: ctg_no 2 gives 『, the ctg_nm_fs02 text and 』,
        // followed by msg_061.
        if(add_cnt == 0) {
            if(ctg_no != 0) {
                String msg = getString(R.string.msg_061);

                if(ctg_no == 1){
                    msg = "『" + getString(R.string.ctg_nm_fs01) + "』" + msg;
                }
                else if(ctg_no == 2){
                    msg = "『" + getString(R.string.ctg_nm_fs02) + "』" + msg;
                }
                else if(ctg_no == 3){
                    msg = "『" + getString(R.string.ctg_nm_fs03) + "』" + msg;
                }
                else if(ctg_no == 4){
                    msg = "『" + getString(R.string.ctg_nm_fs04) + "』" + msg;
                }
                no_list_data_text.setText(msg);
                no_list_data_text.setVisibility(View.VISIBLE);
            }
        }else{
            no_list_data_text.setVisibility(View.GONE);
        }

        disp_list(list_data_ary , set_List);

        return add_cnt;
    }

    /**
     * The last argument to sel_ant_rss_rcd_list selects the list kind and follows mode_flg: 0 here
     * with the category and site ids, then 1 favorites, 2 later and 3 history with both ids 0.
     * Each getter opens its own DatabaseHelper, shadowing the field of the same name.
     */
    public String[][] get_01_02_data_ary(int ctgid_tmp,int siteid_tmp){
        String[][] dataAry;

        DatabaseHelper DatabaseHelper = new DatabaseHelper(this.getContext());
        dataAry = DatabaseHelper.sel_ant_rss_rcd_list(this.getContext(),ctgid_tmp,siteid_tmp,0);

        return dataAry;
    }

    public String[][] get_favorite_data_ary(){
        String[][] dataAry;

        DatabaseHelper DatabaseHelper = new DatabaseHelper(this.getContext());
        dataAry = DatabaseHelper.sel_ant_rss_rcd_list(this.getContext(),0,0,1);


        return dataAry;
    }

    public String[][] get_later_data_ary(){
        String[][] dataAry;

        DatabaseHelper DatabaseHelper = new DatabaseHelper(this.getContext());
        dataAry = DatabaseHelper.sel_ant_rss_rcd_list(this.getContext(),0,0,2);


        return dataAry;
    }

    public String[][] get_history_data_ary(){
        String[][] dataAry;

        DatabaseHelper DatabaseHelper = new DatabaseHelper(this.getContext());
        dataAry = DatabaseHelper.sel_ant_rss_rcd_list(this.getContext(),0,0,3);


        return dataAry;
    }

    /**
     * Each call replaces listView's adapter and both row listeners. Always returns 0.
     */
    public int disp_list(final String[][] dataAry, List<file_ListItem> dispList){

        file_ListAdapter adapter = new file_ListAdapter(this.getActivity(), R.layout.fragment_file_list_item_01, 0, 0, 0, dispList);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the list_data_ary field set by set_list, not dataAry, puts the entry id
                // from column 0 into a page address and opens it with an ACTION_VIEW intent.
                String url_value = "http://site.example/rid/" + list_data_ary[position][0] + "/";

                if(url_value != null && !url_value.equals("")) {
                    Uri uri = Uri.parse(url_value);

                    Intent intent;
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }


            }
        });

        // Returning true consumes a long press, so no tap follows it.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                return true;
            }
        });

        return 0;
    }

    /**
     * onCreateLoader returns null, and the other two loader callbacks are empty.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {

        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Logs ad events; after a failed load it calls start again unless the error is no ad, no
     * connection or an exceeded limit.
     */
    class AdListener extends ADGListener {
        private static final String TAG = "ADGListener";
        @Override
        public void onReceiveAd() {
            Log.d(TAG, "Received an ad.");
        }

        @Override
        public void onFailedToReceiveAd(ADGConsts.ADGErrorCode error) {
            Log.d(TAG, "Failed to receive an ad.");
            // NO_AD, NEED_CONNECTION and EXCEED_LIMIT are left alone; any other error code retries
            // at once.
            switch (error) {
                case NO_AD:
                    break;
                case NEED_CONNECTION:
                    break;
                case EXCEED_LIMIT:
                    break;
                default:
                    if(adg != null) {
                        adg.start();
                    }
                    break;
            }
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "Did click ad.");
        }
    }
}
