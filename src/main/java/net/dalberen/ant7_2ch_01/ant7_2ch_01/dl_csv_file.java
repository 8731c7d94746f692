/*
 * Downloads one CSV data file off the UI thread and saves it in the app's system directory.
 * doInBackground takes three string parameters: a numeric flag, an action word and a file name.
 * Only when the action is "download" and the name is non-empty does it call the helper method of
 * the same name. That helper picks the server query from the file name, reads the whole response
 * as text and writes it to a local file with that name. onPostExecute then passes the result,
 * which is always null, to the callback from setOnCallBack. Call setOnCallBack and set_context
 * before execute.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/*****************************************************************************************************
 *
 * CSVファイルダウンロード
 *
 *****************************************************************************************************/
public class dl_csv_file extends AsyncTask<String, Void, String> {
    private dl_csv_file.CallBackTask callbacktask;
    int fs_flg = 0;
    String file_nm = "", get_file_nm = "";
    Context context = null;
    common common = new common();
    set_option optionLoader = new set_option();
    public void set_context(Context tmp_context) {
        context = tmp_context;
    }
    //●コンストラクタ
    public dl_csv_file() {
        super();
    }

    //●タスク実行前に呼ばれる
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    //●非同期で実行される処理
    @Override
    public String doInBackground(String... params) {

        // params needs at least three elements, and params[0] must parse as an integer or the task
        // throws NumberFormatException before any download starts.
        fs_flg = Integer.parseInt(params[0]);
        String tmp_val = params[1];                                           //ダウンロード
        String get_file_nm = params[2];                                       //取得ファイル
        // Any other action word, or a null or empty file name, skips the download, and the task
        // still reports null.
        if ("download".equals(tmp_val) && (get_file_nm != null && !get_file_nm.equals(""))) {
            this.get_file_nm = get_file_nm;
            // The requested name is also used as the output name, so each download overwrites the
            // local copy of that same file.
            dl_csv_file("date", get_file_nm, get_file_nm);            //ファイル取得
        }

        return null;
    }

    //●非同期処理が終わった後に呼ばれる
    @Override
    protected void onPostExecute(String result){
        super.onPostExecute(result);
        // Runs on the UI thread and hands the task result, which doInBackground always leaves
        // null, to the registered callback.
        callbacktask.CallBack(result);
    }

    //●メイン画面のUIスレッドで非同期処理が終わったことを通知するためのメソッド。
    public void setOnCallBack(dl_csv_file.CallBackTask _cb){
        callbacktask = _cb;
    }

    /**
     * Callers subclass this and override CallBack; the base body does nothing.
     */
    public static class CallBackTask{
        public void CallBack(String result){
        }
    }
    /*****************************************************************************************************
     *
     * CSVファイルのダウンロード
     *
     *****************************************************************************************************/
    public String[] dl_csv_file(String tmp_val, String get_file_nm, String out_put_file_nm) {

        HttpURLConnection huc = null;
        String ret_ary[];     //返却配列（常に空）
        String[][] lang_ary;
        String lang_code;   //言語コード
        String http_str     = "";

        ret_ary = new String[0];   //返却配列初期化
        lang_ary = common.get_lang_ary();
        optionLoader.get_option(context);
        // set_option's static lang field holds the language index once the options are loaded; it
        // must parse as a number within the rows of the language table.
        lang_code = lang_ary[Integer.parseInt(optionLoader.lang)][1];

        // The CSV server's base URL; the system property csv_url points it at another server.
        String csv_url = System.getProperty("csv_url", "https://csv-data.example/");
        //取得ファイルごとの設定
        if (get_file_nm.equals(define.DATA_CSV_FILE_NM_FS)) {
            // Only the FS data file name selects the "fs" query; every other name, including
            // unknown ones, falls back to the "main" query.
            http_str = csv_url + "get_ant7_data_csv.php?id=ant7_data&nm=" + "fs";
        } else {
            http_str = csv_url + "get_ant7_data_csv.php?id=ant7_data&nm=" + "main";
        }
        try {
            URL url = new URL(http_str);                                //ファイル取得URL
            String save_file = common.get_system_dir(context) + "/" + out_put_file_nm;        //ファイル保存場所
            huc = (HttpURLConnection) url.openConnection();
            // Caching is turned off so each call fetches fresh data; a chunk length of 0 lets the
            // platform choose its default chunk size.
            huc.setUseCaches(false);
            huc.setDoInput(true);
            huc.setDoOutput(true);
            huc.setChunkedStreamingMode(0);
            huc.connect();
            InputStream csv_dl_is = huc.getInputStream();            //CSV取得

            String ret_html_str = InputStreamToString(csv_dl_is);    //CSVファイル取得

            // An empty response leaves any existing local file untouched instead of truncating it.
            if ((ret_html_str != null && !ret_html_str.equals(""))) {       //データ返却は有り

                try (FileOutputStream fileOut = new FileOutputStream(save_file)) {
                    // getBytes() encodes with the platform default charset.
                    fileOut.write(ret_html_str.getBytes());
                }
            }
        } catch (IOException e) {
            // Network and file errors are only logged; the method still returns the empty array.
            e.printStackTrace();
        } finally {
            // The connection is released whether or not the read succeeded.
            if (huc != null) {
                huc.disconnect();
            }
        }

        return ret_ary;
    }
    /**
     * Reads every line and joins the lines with "\n", so a body "a\r\nb" becomes "a\nb\n" with a
     * trailing newline added; the reader is closed after the loop ends.
     */
    static String InputStreamToString(InputStream is) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line + "\n");
        }
        br.close();
        return sb.toString();
    }
}
