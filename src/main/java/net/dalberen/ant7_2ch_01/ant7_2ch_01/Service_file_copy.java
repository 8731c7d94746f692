/*
 * Copies one text file as a started service. The intent names the source and target files and
 * directories, and onStartCommand resolves them before cp_file writes the copy. With mode_flg 0
 * the directories are taken relative to common's save directory (empty means that directory
 * itself); any other mode uses them as given. After writing, the target goes to the media scanner,
 * and the service stops itself when the scan completes, when any input is missing, or when the
 * target directory can't be made.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Service_file_copy  extends Service {
    common common = new common();



    public void onCreate() {
        super.onCreate();

    }



    @Override
    public int onStartCommand(Intent intent, int flags,int startId) {


        int result_flg = 0;
        int mode_flg = intent.getIntExtra("mode_flg",0);
        String moto_file_nm = intent.getStringExtra("moto_file_nm");
        String saki_file_nm = intent.getStringExtra("saki_file_nm");
        String moto_dir = intent.getStringExtra("moto_dir");
        String saki_dir = intent.getStringExtra("saki_dir");

        //基準コピー先のない場合、もとたと同じにする
        if(saki_file_nm == null || saki_file_nm.equals("")){saki_file_nm = moto_file_nm;}

        if(mode_flg == 0){

            String home_dir = common.get_seve_dir(getApplicationContext());
            //基準ディレクトリのない場合ホームディレクトリにする
            if(moto_dir == null || moto_dir.equals("")){
                moto_dir = home_dir;
            }else{
                // For example, a moto_dir of "a" becomes the save directory plus "/a".
                moto_dir = home_dir + "/" + moto_dir;
            }

            //基準コピー先のない場合ホームディレクトリにする
            if(saki_dir == null || saki_dir.equals("")){
                saki_dir = home_dir;
            }else{
                saki_dir = home_dir + "/" + saki_dir;
            }

        }

        //必要な情報が全て入っている場合のみ以降の処理へ
        if(moto_file_nm == null || moto_file_nm.equals("")){
            result_flg = -1;
        }

        if(saki_file_nm == null || saki_file_nm.equals("")){
            result_flg = -1;
        }

        if(moto_dir == null || moto_dir.equals("")){
            result_flg = -1;
        }

        if(saki_dir == null || saki_dir.equals("")){
            result_flg = -1;
        }

        // result_flg stays 0 only when all four values are non-empty.
        if(result_flg == 0){

            boolean cp_res = cp_file(intent,moto_file_nm, saki_file_nm, moto_dir, saki_dir, getApplicationContext());
            // No scan runs when the target directory can't be made, so the service stops here.
            if(!cp_res){stopService(intent);}

        }else{
            stopService(intent);
        }

        return START_NOT_STICKY;

    }




    /**
     * Returns true once the write and the scan have been started, and false only when the target
     * directory neither exists nor can be created. A failed read gives an empty copy and a failed
     * write is only printed, so true does not prove the file holds the source text.
     */
    public boolean cp_file(final Intent _intent,String _moto_file_nm, String _saki_file_nm, String _moto_dir,String _saki_dir,Context context){


        boolean res = false;
        boolean res2 = false;
        String saki_file_path = null;// コピー先ファイ
        String file_data = "";


        final File file_01 = new File(_saki_dir);
        //ハフォルダの存在チェック
        if(!file_01.exists()){
            //ハフォルダの作成処理
            res2 = file_01.mkdirs();
        }else{
            res2 = true;//存在する場合コピー処理開始
        }

        if(res2 == false){

        }else{

            //コピー元ファイルの内容を取得
            file_data = common.get_file_data_string(_moto_file_nm,_moto_dir);
            if(file_data == null){file_data  = "";}


            // コピー先ファイルに内容を書き込む
            saki_file_path = _saki_dir + "/" + _saki_file_nm;


            // FileWriter truncates an existing target; try-with-resources closes it even when the
            // write fails.
            try (FileWriter fileWriter = new FileWriter(saki_file_path)) {
                fileWriter.write(file_data);
                fileWriter.flush();//バッファリング消去

            } catch (IOException e) {
                e.printStackTrace();
            }


            //メディアスキャンを実行し、完了したらサービスを停止する
            final File file = new File(_saki_dir + "/" + _saki_file_nm);
            // The scan runs asynchronously, and stopping in its callback keeps the service alive
            // until the scanner has seen the new file.
            MediaScannerConnection.scanFile(
                    getApplicationContext(),
                    new String[]{file.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener(){
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                            stopService(_intent);

                        }

                    }

            );

            res = true;

        }//ディレクトリ生成可否OK型判断

        return res;
    }


    @Override
    public void onDestroy() {
        // サービス終了時に呼ばれる
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
