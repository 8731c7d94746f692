/*
 * Keeps the app's option values at indexes 0 to 13 in step across static fields, a private file, a
 * backup text handled through common's preference helpers, and an array held by Application_main.
 * get_option returns the application's array and calls upd_option only when there is none.
 * upd_option starts from the static values, overwrites them line by line from the file and
 * validates the numeric fields. It then falls back first to the backup and then to the static
 * values, and copies the result back into the statics. set_option writes an array to the statics,
 * the file, the application copy, and the backup when the array validates.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/*****************************************************************************************************
 *
 * 設定ファイル
 * オプション設定
 * ＜ファイル内処理＞
 * ・オプションファイル読み込み
 * ・Array形式でデータ返却
 * ・オプションファイル更新
 *
 *****************************************************************************************************/
public class set_option {
    /**
     * upd_option sizes its array from this; it must be at least 14 because indexes 0 to 13 are
     * filled directly.
     */
    int option_ary_limit = define.OPTION_ARY_LIMIT;                  //配列の要素数
    String set_option_nm = define.SET_OPTION_FILE_NM;    //設定ファイル名
    String set_option_pre_nm = define.SET_OPTION_FILE_PRE_NM;    //設定ファイル名
    private String[] option_ary = null;
    /**
     * Static values are shared by every set_option instance and change only when upd_option or
     * set_option runs; get_option calls served from the application copy leave them as they were.
     */
    static String save_media = "0";
    static String auto_save = "0";
    static String sort_flg = "2";
    static String color_flg = "0";
    static String text_size_flg = "2";
    static String lang = "0";
    static String pre_aldate = "";
    static String st_flg = "0";
    static String font_color_flg = "0";
    static String text_size = "22";     //初期値は22
    static String access_cnt = "0";
    static String ad_disp_cnt = "0";            //広告の表示回数
    static String review_request_flg = "0";     //レビュー依頼回数
    static String AdMob_click_date = "0";        //広告のクリック日時

    /*****************************************************************************************************
     *  システム設定データ更新
     *****************************************************************************************************/
    public void set_option(Context context, String[] ary_data, int flg) {
        String save_data = "";

        // ary_data needs at least 14 elements; index 11 is the review count and 12 the ad count,
        // the same order used for the file lines below and for reading them back in upd_option.
        save_media = ary_data[0];
        auto_save = ary_data[1];
        sort_flg = ary_data[2];
        color_flg = ary_data[3];
        text_size_flg = ary_data[4];
        lang = ary_data[5];
        pre_aldate = ary_data[6];
        st_flg = ary_data[7];
        font_color_flg = ary_data[8];
        text_size = ary_data[9];
        access_cnt = ary_data[10];
        review_request_flg = ary_data[11];
        ad_disp_cnt = ary_data[12];
        AdMob_click_date = ary_data[13];

        // When index 0 is null or empty, no file is written and save_data stays empty.
        if ((save_media != null && save_media.length() != 0)) {
            save_data += save_media + "\n";
            save_data += auto_save + "\n";
            save_data += sort_flg + "\n";
            save_data += color_flg + "\n";
            save_data += text_size_flg + "\n";
            save_data += lang + "\n";
            save_data += pre_aldate + "\n";
            save_data += st_flg + "\n";
            save_data += font_color_flg + "\n";
            save_data += text_size + "\n";
            save_data += access_cnt + "\n";
            save_data += review_request_flg + "\n";
            save_data += ad_disp_cnt + "\n";
            // The last value has no trailing newline, so the file holds exactly one value per line
            // with nothing after the last.
            save_data += AdMob_click_date;

            try (FileOutputStream fOut = context.openFileOutput(set_option_nm, Context.MODE_PRIVATE)) {
                fOut.write(save_data.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Validation looks at the incoming array: a rejected array still reaches the file and the
        // application copy, but not the backup, which keeps the last array that passed.
        int ret_val = chk_option_ary(ary_data);

        //オプション配列のバックアップ
        if (ret_val == 0) {
            common.file_pref_save(context, set_option_pre_nm, save_data);
        }
        Application_main appArticle = (Application_main) context.getApplicationContext();
        // The application copy is set last, so the next get_option call returns these values
        // without reading the file.
        appArticle.set_option_ary(ary_data);
    }

    /*****************************************************************************************************
     *＜メインルーチン＞
     * パラメータデータ読み込み
     * 読み込みはAPPの変数にデータが有る場合はその値を取り込む
     * 変数に値が無い場合はファイルから読み込む
     *****************************************************************************************************/
    public String[] get_option(Context context) {
        Application_main appArticle = (Application_main) context.getApplicationContext();

        option_ary = appArticle.get_option_ary();

        // The file is read only when the application holds no array.
        if (option_ary == null) {
            option_ary = upd_option(context);
        }
        return option_ary;
    }

    public String[] upd_option(Context context) {

        int t_cnt = 0;       //カウンタ
        String read_data = "";
        String[] cols = new String[0];
        ///////////////////////////////////////////////
        //          配列初期化
        ///////////////////////////////////////////////
        option_ary = new String[option_ary_limit];     //option_ary　設定値の保存用の配列を作成

        // Seeding from the statics means a file with fewer lines leaves the remaining slots at
        // their current static values.
        option_ary[0] = set_option.save_media;
        option_ary[1] = set_option.auto_save;
        option_ary[2] = set_option.sort_flg;
        option_ary[3] = set_option.color_flg;
        option_ary[4] = set_option.text_size_flg;
        option_ary[5] = set_option.lang;
        option_ary[6] = set_option.pre_aldate;
        option_ary[7] = set_option.st_flg;
        option_ary[8] = set_option.font_color_flg;
        option_ary[9] = set_option.text_size;
        option_ary[10] = set_option.access_cnt;
        option_ary[11] = set_option.review_request_flg;
        option_ary[12] = set_option.ad_disp_cnt;
        option_ary[13] = set_option.AdMob_click_date;

        ///////////////////////////////////////////////
        //          オプション設定データ取り込み
        ///////////////////////////////////////////////
        try (FileInputStream fIn = context.openFileInput(set_option_nm)) {
            // A missing file throws FileNotFoundException, which skips the whole block: no
            // validation, no backup fallback, and the seeded static values are returned.
            BufferedReader read_buf = new BufferedReader(new InputStreamReader(fIn,"UTF-8"));
            while ((read_data = read_buf.readLine()) != null) {
                // A line containing a comma splits into several columns and is dropped without
                // advancing the counter, so the following line takes its slot; lines beyond the
                // array limit are also ignored.
                cols = read_data.split(",", -1);         //カンマ区切り
                if (cols.length == 1) {
                    if (t_cnt < option_ary_limit) {
                        option_ary[t_cnt] = cols[0];
                        t_cnt++;
                    }
                }
            }

            //データチェック
            int ret_val = chk_option_ary(option_ary);
            //バックアップデータ利用
            if (ret_val != 0) {
                //バックアップデータ読み込み
                String tmp_pre_option_data = common.file_pref_open(context, set_option_pre_nm);
                String[] tmp_pre_option_data_ary = null;
                int pre_ret_val;
                if (tmp_pre_option_data != null && !tmp_pre_option_data.equals("")) {
                    String regex = "\n";        // 改行
                    // Splitting with limit -1 keeps trailing empty strings.
                    tmp_pre_option_data_ary = tmp_pre_option_data.split(regex, -1);
                    //バックアップデータチェック
                    pre_ret_val = chk_option_ary(tmp_pre_option_data_ary); //正常の戻り値 ０
                    //データ更新
                    int cp_cnt = 0;
                    // The backup is used only when it validates; it then overwrites slots from
                    // index 0, up to the array limit.
                    if (pre_ret_val == 0) {
                        for (int i = 0; i < tmp_pre_option_data_ary.length; i++) {
                            if (i < option_ary_limit) {
                                option_ary[cp_cnt] = tmp_pre_option_data_ary[i];
                                cp_cnt++;
                            }
                        }
                    }
                } else {
                    // A missing backup fails like a broken one, so the defaults below are applied.
                    pre_ret_val = -1; //バックアップデータなし
                }

                //現設定チェック結果とバックアップデータの読込状態チェック
                if (ret_val != 0 && pre_ret_val != 0) {
                    //正常データなし
                    //初期データ設定
                    option_ary[0] = save_media;
                    // The statics still hold their pre-read values here, because the copy back
                    // into them happens after this block.
                    option_ary[1] = auto_save;
                    option_ary[2] = sort_flg;
                    option_ary[3] = color_flg;
                    option_ary[4] = text_size_flg;
                    option_ary[5] = lang;
                    option_ary[6] = pre_aldate;
                    option_ary[7] = st_flg;
                    option_ary[8] = font_color_flg;
                    option_ary[9] = text_size;
                    option_ary[10] = access_cnt;
                    option_ary[11] = review_request_flg;
                    option_ary[12] = ad_disp_cnt;
                    option_ary[13] = AdMob_click_date;

                    // Saving stores the defaults in the file, in the backup if they validate, and
                    // in the application copy, so later reads find them.
                    set_option(context, option_ary, 0);      //更新値をファイルへ保存

                    //再起動の指示をメッセージで表示
                    Intent serviceIntent = new Intent(context, Service_disp_toast_msg.class);
                    serviceIntent.putExtra("length_flg", 1);
                    serviceIntent.putExtra("toast_msg", context.getString(R.string.msg_048));
                    // From API 26 (Oreo) the service is started as a foreground service, which
                    // obliges it to call startForeground promptly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //Oreo以上
                        context.startForegroundService(serviceIntent);
                    } else {
                        context.startService(serviceIntent);
                    }
                }
            }
            // Runs for file data, backup data and defaults alike, so the statics match the
            // returned array; it is skipped only when the file cannot be opened.
            save_media      = option_ary[0];
            auto_save       = option_ary[1];
            sort_flg        = option_ary[2];
            color_flg       = option_ary[3];
            text_size_flg   = option_ary[4];
            lang            = option_ary[5];
            pre_aldate      = option_ary[6];
            st_flg          = option_ary[7];
            font_color_flg  = option_ary[8];
            text_size       = option_ary[9];
            access_cnt      = option_ary[10];
            review_request_flg = option_ary[11];
            ad_disp_cnt     = option_ary[12];
            AdMob_click_date= option_ary[13];
        } catch (IOException e) {
            e.printStackTrace();
        }
        return option_ary;
    }

    /**
     * Returns 0 when indexes 0 to 3 and 9 to 13 all pass common.isNumber, and -1 otherwise.
     * Indexes 4 to 8 are not checked, so an empty language value at index 5 still passes. The
     * array needs at least 14 elements or an index exception is thrown.
     */
    public int chk_option_ary(String[] ary) {
        int ret_val = 0;
        if (common.isNumber(ary[0]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[1]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[2]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[3]) == false)   { ret_val = -1; }

        if (common.isNumber(ary[9]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[10]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[11]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[12]) == false)   { ret_val = -1; }
        if (common.isNumber(ary[13]) == false)   { ret_val = -1; }
        return ret_val;
    }
}
