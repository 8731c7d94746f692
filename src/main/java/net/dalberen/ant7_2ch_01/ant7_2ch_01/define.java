/*
 * Holds app-wide constants: the database name, list and record limits, the font size range that
 * get_edittext_size clamps to, storage folder and option file names, and the CSV file names used
 * for the first-start seed and the main download.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

public class define {


    public static final String DB_NM = "ant7_2ch";//DB名


    public static final int DISP_LIST_LIMIT = 500;//初期表示時に取得される行の限度
    public static final int DB_RCD_LIMIT = 5000;//保存されるレコード数の限度

    /**
     * get_edittext_size clamps the saved size into 15..35 before screen scaling, so its result can
     * exceed 35 on large screens.
     */
    public static final int FONT_SIZE_MAX = 35;
    public static final int FONT_SIZE_MIN = 15;


    public static final String SITE_URL = "http://news-site.example/";



    //sd内のデータ保存場所
    public static final String TAB_NOTE_DIR = "ant7_2ch";
    public static final String SYSTEM_DIR = "system";

    public static final String SET_OPTION_FILE_NM = "set_option.csv";//設定を保存するcsvファイル
    public static final String SET_OPTION_FILE_PRE_NM = "set_option_pre.csv";//設定を保存するcsvファイル プレ機能用

    public static final int OPTION_ARY_LIMIT = 30;


    public final static String DATA_CSV_FILE_NM = "ant_data_index_main.csv";
    /**
     * Read from assets by get_fs_data and also used as the download name on first-start runs of
     * run_dl_csv_file.
     */
    public final static String DATA_CSV_FILE_NM_FS = "ant_data_index_fs.csv";//初期値ファイル（CSV）
    public static final String GET_CSV_USER = "sample_user";

    public static final int FILE_LIST_LIMIT = 0;

    public static final float RETING_DEF = 3.0f;

    static final String AD_ADG_ID = "YOUR_ADG_ID";




}
