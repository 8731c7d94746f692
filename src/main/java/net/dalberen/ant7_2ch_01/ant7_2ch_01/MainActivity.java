/*
 * Hosts one content area (contents01) into which the file list fragment, the option fragment and
 * the info dialog are swapped, and keeps the local RSS record table filled from CSV data. onCreate
 * reads the saved options to pick the theme, shows the list, detects a first launch with
 * AppLaunchChecker and seeds the table from the bundled asset CSV, then calls run_dl_csv_file. On
 * a network connection that method downloads a CSV, saves its rows and redraws the list; a
 * first-start run chains into a second run for the main CSV. list_mode_flg records which screen is
 * showing, so finish() returns to the top list instead of closing. A theme change sets restart_flg
 * and finishes; onDestroy then polls through chk_restart for the two file copy services before
 * relaunching MainActivity.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.Toast;

import androidx.core.app.AppLaunchChecker;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class MainActivity extends FragmentActivity {

    public FragmentManager manager;
    Fragment_file_list Fragment_file_list;

    DialogFragment_file_info DialogFragment_file_info;

    /**
     * A value of 1 makes finish() close the activity outright and makes onDestroy relaunch it;
     * only restart() sets it.
     */
    int restart_flg = 0;//onDestroyから再起動するためのフラグ。一応アプリが落ちないようにフラグ管理
    int disp_mode_flg = 0;//表示モードフラグ
    /**
     * 0 is the top list, 1 a list filtered by category or site (call_file_list_02), 2 the option
     * screen; any nonzero value makes finish() redraw the top list instead of closing.
     */
    int list_mode_flg = 0;
    int list_ad_close_flg = 0;

    /**
     * Set to 1 by chk_restart once it has itself started the new activity, so onDestroy does not
     * start a second one in that case.
     */
    int restart_han_flg = 0;//onDestroyから再起動するためのフラグ。一応アプリが落ちないようにフラグ管理
    int destroy_flg = 1;

    DatabaseHelper DatabaseHelper;

    int st_flg = 0;//アプリ起動判断フラグ 0:起動2回目以降 1:起動1回目
    int list_ctgid = 0;//カテゴリーID一時保管
    private GestureDetector mGestureDetector;//flingイベントを使うためのクラス（左右フリック検知）

    int chk_net_flg = 0;//ネットワークチェックフラグ
    String csv_file_nm = "";
    String[] option_ary;
    String[][] get_data_csv_ary = null;//DOWNLOADしたCSVデータが格納される配列

    common common = new common();
    ProgressDialog progress_dialog = null;

    set_option set_option = new set_option();
    ScaleGestureDetector  mScaleGestureDetector = null;//ピンチ操作使うため


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Option index 3 holds the theme number; it is read before setContentView because setTheme
        // only affects views inflated after it.
        option_ary = set_option.get_option(getApplicationContext());
        setTheme(common.get_theme_id(Integer.parseInt(option_ary[3])));
        setContentView(R.layout.activity_main);

        //DatabaseHelperをセット
        DatabaseHelper db_helper = new DatabaseHelper(getApplicationContext());

        //flingイベントを使うためのクラス（左右フリック検知）
        mGestureDetector = new GestureDetector(getApplicationContext(), mOnGestureListener);

        //ピンチ操作使うため
        mScaleGestureDetector = new ScaleGestureDetector( getApplicationContext(), onScaleGestureListener);

        //スラッシュ画面部分
        call_file_list(0);//スラッシュ画面部分
        st_flg = 0;


        //初回起動かどうかを判断する。
        boolean _BeforeLaunch = AppLaunchChecker.hasStartedFromLauncher(getApplicationContext());	//以前に起動したことがあるか確認
        AppLaunchChecker.onActivityCreate(this);												   //以前に起動したことがある状態にする= SharedPreferencesを保存する。
        boolean _AfterLaunch = AppLaunchChecker.hasStartedFromLauncher(getApplicationContext());	//以前に起動したことがあるか確認

        // The launch counts as first only when the launcher flag was absent before
        // onActivityCreate recorded it and present after, meaning this start came from the
        // launcher for the first time.
        if(!_BeforeLaunch && _AfterLaunch){st_flg = 1;}//今回の起動初回起動かい

        //初回起動の場合の初期データ登録
        if(st_flg == 1){
            // Seeds the RSS table from the bundled CSV so the list has rows before any download
            // ends.
            get_fs_data();
        }

        //RSSテーブルに登録されたレコード数チェック
        int ch_rcd;
        ch_rcd = db_helper.sel_ant_rss_rcd_cnt(getApplicationContext());
        // An empty RSS table is treated like a first launch, so the download below also fetches
        // the first-start CSV.
        if(ch_rcd == 0){
            st_flg = 1;
        }

        // st_flg picks the file: 1 downloads DATA_CSV_FILE_NM_FS and then chains to the main file,
        // 0 downloads only the main file.
        run_dl_csv_file(st_flg);

    }


    public boolean dispatchTouchEvent(MotionEvent ev){

        // One finger goes to the fling detector, two or more to the pinch detector; the event
        // still reaches the views through super either way.
        if( ev.getPointerCount() == 1 ) {
            mGestureDetector.onTouchEvent(ev);
        }else{
            mScaleGestureDetector.onTouchEvent(ev);
        }

        return super.dispatchTouchEvent(ev);
    }


    /**
     * flingイベントのリスナークラス（左右フリック検知）
     */
    private final GestureDetector.SimpleOnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return true;
        }
    };


    @Override
    public void finish(){//再起動させずMainActivityを終了させるためここで.finish();


        // With restart_flg 0 this is a normal back: from a sub-list or the option screen the top
        // list is redrawn and the activity stays, and only on the top list does it really finish.
        // With restart_flg 1 it always finishes so onDestroy can relaunch it.
        if (restart_flg == 0) {

            if(list_mode_flg != 0){
                call_file_list(0);
            }else{
                super.finish();
            }

        }else{
            super.finish();
        }

    }//finishをオーバーライド

    public void onResume() {//アクティビティからバックするたかダイアログからバックする時にここが走る
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop(){//HOMEボタンでここが走る
        super.onStop();
    }



    @Override
    protected void onDestroy() {//テーマ変更を反映させるためここで再起動
        super.onDestroy();

        destroy_flg = 1;

        // Only a restart requested through restart() relaunches; the wait starts at count 0 and
        // allows 20 checks 1000 ms apart.
        if (restart_flg == 1) {

            chk_restart(0, 20, 1000);//コピー処理のサービスが動いている可能性があるので最大20回待機

            // If chk_restart has not already launched it, because a copy service was still
            // running, the activity is started here with the restart_flg extra.
            if (restart_han_flg == 0) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("restart_flg", 1);//再起動フラグ
                startActivity(intent);
            }

        }

    }

    @Override
    public void onBackPressed() {

        // Back goes through finish(), which returns from a sub-list to the top list; since
        // Android 12 the framework's back no longer calls finish() for a task's root activity.
        finish();

    }

    //再起動時にサービスが終了しているか確認するメソッド
    public int chk_restart(int wait_cnt,final int wait_cnt_limit,final int wait_time){
        // Returns 1 while a copy service is running and a retry is scheduled, and 0 when none is
        // found (after launching MainActivity) or when wait_cnt has reached wait_cnt_limit. Each
        // retry is posted to the main looper after wait_time ms with wait_cnt + 1, so with 20 and
        // 1000 the polling gives up after about 20 seconds; the return value only describes the
        // first call.
        boolean find = false;
        int res = 0;


        if(wait_cnt < wait_cnt_limit){
            // 動作状態にあるサービス一覧を取得
            ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for the running services with no cap on the count.
            List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);

            // 指定したサービスが動作状態にあるか検索
            for (ActivityManager.RunningServiceInfo info : list) {
                if (info.service.getClassName().equals(Service_file_copy.class.getName())) {
                    find = true;
                    break;
                }
            }

            // 指定したサービスが動作状態にあるか検索
            for (ActivityManager.RunningServiceInfo info : list) {
                if (info.service.getClassName().equals(IntentService_file_copy.class.getName())) {
                    find = true;
                    break;
                }
            }

            if(find == false){
                restart_han_flg = 1;

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("restart_flg", 1);//再起動フラグ
                startActivity(intent);

            }else{

                res = 1;

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        chk_restart((wait_cnt + 1), wait_cnt_limit, wait_time);
                    }
                }, wait_time);

            }


        }else{//待機時間が過ぎた場合

            //循環から抜けて終了が完了したものとする。
            res = 0;

        }


        return res;
    }


    public void restart(){//再起動メソッド

        // Setting the flag before finish() makes finish() skip the return-to-list branch and lets
        // onDestroy relaunch the activity with the new theme.
        restart_flg = 1;
        finish();

    }

    public void MainActivity_finish( String recv_theme,int del_flg){
        //テーマが変わっていなければリスト表示、変わっていれば再起動


        option_ary = set_option.get_option(getApplicationContext());

        // The list is just redrawn only when the saved theme (option index 3) still equals
        // recv_theme and del_flg is not 1; otherwise the activity restarts so that setTheme in
        // onCreate applies the change.
        if (recv_theme.equals(option_ary[3]) && del_flg != 1) {

            call_file_list(0);

        }else{

            Toast.makeText(this, getString(R.string.opt_save_msg_02), Toast.LENGTH_SHORT).show();
            restart();

        }

    }


    //SEt_optionファイルの文字サイズ設定値からEditText_Sizeを設定するメソッド
    public float get_edittext_size(int def_size){
        // Starts from option index 9 when it is numeric (else 20), clamps it to
        // FONT_SIZE_MIN..FONT_SIZE_MAX, then scales it by the screen's diagonal in inches.
        // Example: base 20 on a 7.5 inch screen gives rate 1.1 and so 22; base 40 is clamped to
        // 35, and on a 9 inch screen round(35 × 1.2) gives 42.
        float final_size = 0;
        float base_size = 20;

        String[] optDataAry = set_option.get_option(getApplicationContext());

        if(common.isNumber(optDataAry[9])){
            base_size = Integer.parseInt(optDataAry[9]);
        }

        //画面サイズを取得
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics disp_metrics = new DisplayMetrics();
        display.getMetrics(disp_metrics);

        // Pixels divided by dots per inch give each side in inches, and the diagonal follows from
        // Pythagoras.
        double x = disp_metrics.widthPixels / disp_metrics.xdpi;
        double y = disp_metrics.heightPixels / disp_metrics.ydpi;
        double hyp = Math.sqrt(x * x + y * y);//画面サイズ算出

        double advance_rate = 1.0d;
        // The checks run in ascending order, so the last one met wins; below 6 inches the rate
        // stays 1.0.
        if(hyp >= 6.0){advance_rate = 1.05d;}
        if(hyp >= 7.0){advance_rate = 1.1d;}
        if(hyp >= 8.0){advance_rate = 1.15d;}
        if(hyp >= 9.0){advance_rate = 1.2d;}


        if(base_size < define.FONT_SIZE_MIN){ base_size = define.FONT_SIZE_MIN;}
        if(base_size > define.FONT_SIZE_MAX){ base_size = define.FONT_SIZE_MAX;}

        final_size = Math.round(base_size * advance_rate);//四捨五入


        return final_size;
    }



    public void set_disp_mode(int dsp_mode_tmp){
        disp_mode_flg = dsp_mode_tmp;
    }

    /**
     * pinch_han_flg is 1 only between onScaleBegin and onScaleEnd, and disp_mode_flg, set through
     * set_disp_mode, decides whether the end of a pinch is passed on to super.
     */
    private final  ScaleGestureDetector.SimpleOnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private float mLastScaleFactor;
        int  text_size = 0;
        int pinch_han_flg = 0;
        Display display = null;
        Point point = new Point();
        double point_x = 0.0f;
        double point_y = 0.0f;


        public boolean onScale(ScaleGestureDetector detector) {

            if (pinch_han_flg == 1) {

                if (disp_mode_flg == 1) {
                }
            }

            return super.onScale(detector);
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mLastScaleFactor = detector.getScaleFactor();
            pinch_han_flg = 1;
            return super.onScaleBegin(detector);
        }

        public void onScaleEnd(ScaleGestureDetector detector) {

            if (pinch_han_flg == 1 && disp_mode_flg == 1) {
                super.onScaleEnd(detector);
            }

            pinch_han_flg = 0;
        }

    };




    public void run_dl_csv_file(final int fs_flg_tmp){

        // This local shadows the field of the same name, which this method leaves unchanged.
        int chk_net_flg = 0;

        chk_net_flg = netWorkCheck(getApplicationContext());


        // netWorkCheck returns 1 only when an active network exists; otherwise no download is
        // tried, the list's rotation is stopped and a message is shown.
        if(chk_net_flg == 1){

            if(fs_flg_tmp == 1){
                csv_file_nm = define.DATA_CSV_FILE_NM_FS;
            }else{
                csv_file_nm = define.DATA_CSV_FILE_NM;
            }

            dl_csv_file dl_csv_file = new dl_csv_file();
            dl_csv_file.set_context(getApplicationContext());
            // The saved CSV is read and stored only in this callback; execute passes the mode, the
            // action "download" and the file name.
            dl_csv_file.setOnCallBack(new dl_csv_file.CallBackTask() {

                @Override
                public void CallBack(String result) {

                    super.CallBack(result);

                    //DatabaseHelperをセット
                    DatabaseHelper = new DatabaseHelper(getApplicationContext());
                    // Reads csv_file_nm, the field set above; a null result leaves the table
                    // untouched.
                    get_data_csv_ary = common.get_data_csv_ary(getApplicationContext(),"ja",csv_file_nm);

                    //CSVデータが正しく取れた場合だけTABLEにインサート
                    if(get_data_csv_ary != null) {
                        DatabaseHelper.save_ant_rss_rcd_list_csv(getApplicationContext(),0,get_data_csv_ary);
                    }

                    // バックグランド処理が終了
                    Log.i("AsyncTaskCallback", "非同期処理が終了しました。");
                    call_file_list(0);//スラッシュ画面部分


                    // After the first-start file is stored, the progress dialog is closed and a
                    // second run fetches the main CSV; on a main run del_ant_rss_rcd is called
                    // after the save.
                    if(fs_flg_tmp == 1){

                        if(progress_dialog != null){progress_dialog.dismiss();}

                        run_dl_csv_file(0);


                    }else {

                        DatabaseHelper.del_ant_rss_rcd(getApplicationContext());//レコード削除

                    }

                }
            });
            dl_csv_file.execute(String.valueOf(fs_flg_tmp),"download",csv_file_nm);

        }else{

            Fragment_file_list.stopRotation();
            Toast.makeText(getApplicationContext(), getString(R.string.msg_063), Toast.LENGTH_LONG).show();

        }


    }


    /**
     * Always builds a new list fragment that replaces whatever is in contents01; mode_flg is
     * stored for finish() and also handed to the fragment.
     */
    public void call_file_list(int mode_flg){

        list_mode_flg = mode_flg;

        option_ary = set_option.get_option(getApplicationContext());

        manager = getSupportFragmentManager();
        Fragment_file_list = new Fragment_file_list();
        Fragment_file_list.mode_flg = mode_flg;

        FragmentTransaction transaction = manager.beginTransaction();//関数名は「beginTransaction」
        transaction.setCustomAnimations(R.anim.disp_in_animation, R.anim.disp_out_animation);

        transaction.replace(R.id.contents01, Fragment_file_list);
        // Allows state loss, as the download callback that calls this can come after the user left.
        transaction.commitAllowingStateLoss();


    }

    public void call_file_list_02(int set_ctgid,int set_siteid){

        // Any nonzero category or site id marks a sub-list so back returns to the top list; with
        // both 0, list_mode_flg keeps its previous value.
        if(set_ctgid != 0){
            list_mode_flg = 1;
        }

        if(set_siteid != 0){
            list_mode_flg = 1;
        }

        manager = getSupportFragmentManager();

        Fragment_file_list = new Fragment_file_list();
        Fragment_file_list.ctgid = set_ctgid;
        Fragment_file_list.siteid = set_siteid;

        FragmentTransaction transaction = manager.beginTransaction();//関数名は「beginTransaction」
        transaction.setCustomAnimations(R.anim.disp_in_animation, R.anim.disp_out_animation);


        transaction.replace(R.id.contents01, Fragment_file_list);
        // Unlike call_file_list this uses commit(), so it must be called before the activity's
        // state has been saved.
        transaction.commit();


    }




    /**
     * Shows the info dialog over the current screen without changing list_mode_flg; the data is
     * handed to the dialog before show().
     */
    public void call_file_info(int set_btn_id,String set_linkurl){

        manager = getSupportFragmentManager();

        DialogFragment_file_info = new DialogFragment_file_info();
        DialogFragment_file_info.set_data(set_btn_id,set_linkurl);

        DialogFragment_file_info.show(manager, "dialog");



    }


    public  void disp_fragment_set_option(){


        list_ctgid = 0;
        // 2 marks the option screen, so back goes to the top list.
        list_mode_flg = 2;

        Fragment_set_option fragment_set_option = new Fragment_set_option();

        // Activity内のFragmentManagerを取得
        FragmentManager fragmentManager = getSupportFragmentManager();



        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.setCustomAnimations(R.anim.disp_in_animation, R.anim.disp_out_animation);

        fragmentTransaction.replace(R.id.contents01, fragment_set_option);

        fragmentTransaction.commitAllowingStateLoss();


    }

    //初期データをassetsのCSVから取得してDBに登録するメソッド
    public void get_fs_data(){
        // Reads the asset into one string, splits it into lines, and stores each non-empty line
        // split on commas with its trailing empty fields kept, packing rows from index 0. An
        // IOException is printed and leaves the text empty, and then nothing is saved.
        String get_file_data = "";
        String[][] fs_ary = null;

        //AssetManagerをインスタンス化
        AssetManager assetManager = getApplicationContext().getResources().getAssets();
        //CSVファイルをオープン
        try (InputStream inputStream = assetManager.open(define.DATA_CSV_FILE_NM_FS)) {

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferReader = new BufferedReader(inputStreamReader);
            String line = "";
            while ((line = bufferReader.readLine()) != null) {
                // A newline is added only between lines, so the lines "a,b" and "c" become
                // "a,b\nc".
                if (get_file_data == null || get_file_data.equals("")) {

                } else {
                    get_file_data += "\n";
                }
                get_file_data += line;
            }


        } catch (IOException e) {
            e.printStackTrace();
        }


        if (get_file_data == null || get_file_data.equals("")) {
        } else {

            // The -1 limit keeps trailing empty strings, which the empty-line check below then
            // skips.
            String[] get_file_data_ary = get_file_data.split("\n", -1);

            fs_ary = new String[get_file_data_ary.length][3];

            int loop_cnt_2 = 0;

            //必要な行だけ抽出
            for (int loop_cnt = 0; loop_cnt < get_file_data_ary.length; loop_cnt++) {

                if(get_file_data_ary[loop_cnt] == null || get_file_data_ary[loop_cnt].equals("")){

                }else{

                    String base_line = get_file_data_ary[loop_cnt];
                    String[] tmp_line = base_line.split(",",-1);

                    if(tmp_line[0] != null){

                        fs_ary[loop_cnt_2] = tmp_line;

                        loop_cnt_2++;

                    }
                }

            }
        }

        // fs_ary stays null when the asset is empty or unreadable, so no database write happens
        // then.
        if(fs_ary != null) {
            DatabaseHelper = new DatabaseHelper(getApplicationContext());
            DatabaseHelper.save_ant_rss_rcd_list_csv(getApplicationContext(), 0, fs_ary);
        }


    }


    /**
     * Returns 1 when getActiveNetworkInfo reports any active network and -1 otherwise; it is
     * static and takes a context so callers need no activity.
     */
    public static int netWorkCheck(Context context)
    {
        //接続ありで1　無接続で-1

        int network_flg = -1;

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null) {

            network_flg = 1;

        }

        return network_flg;

    }



}//Main
