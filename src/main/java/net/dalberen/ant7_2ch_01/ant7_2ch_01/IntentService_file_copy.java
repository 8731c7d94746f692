/*
 * Copies one file's text content to a destination file on IntentService's worker thread, using the
 * intent extras mode_flg, moto_file_nm, saki_file_nm, moto_dir and saki_dir. In mode 0 both
 * directories are resolved under the app's save directory. On API 26 and later the service runs in
 * the foreground with a notification, and the media scan callback ends that foreground state;
 * earlier versions stop the service instead.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class IntentService_file_copy extends android.app.IntentService{
    common common = new common();
    public IntentService_file_copy() {
        super("Service_file_copy");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        call_startForeground();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        // Repeated for every intent; all calls use notification id 1, so the same notification is
        // reused.
        call_startForeground();
        if (intent != null) {
            int mode_flg = intent.getIntExtra("mode_flg", 0);//指定モード
            String moto_file_nm = intent.getStringExtra("moto_file_nm");//元ファイル名
            String saki_file_nm = intent.getStringExtra("saki_file_nm");//先ファイル名
            String moto_dir = intent.getStringExtra("moto_dir");//元ファイル場所
            String saki_dir = intent.getStringExtra("saki_dir");//先ファイル場所
            // An empty or missing destination name falls back to the source name.
            if(saki_file_nm == null || saki_file_nm.equals("")){
                saki_file_nm = moto_file_nm;
            }
            if (mode_flg == 0){//コピーモード
                String mk_dir = common.get_seve_dir(getApplicationContext());// ファイル作成デフォルトディレクトリを作成
                // In mode 0, "a" becomes the save directory plus "/a", and an empty or missing
                // value becomes the save directory itself. Other modes use the given paths
                // unchanged.
                moto_dir  = (moto_dir == null || moto_dir.equals("")) ? mk_dir:mk_dir + "/" + moto_dir;
                saki_dir  = (saki_dir == null || saki_dir.equals("")) ? mk_dir:mk_dir + "/" + saki_dir;
            }
            // Any missing name or directory drops the intent with no copy and no result.
            boolean send_break = false;
            if(moto_file_nm == null || moto_file_nm.equals("")){ //ファイル名が無ければ戻る
                send_break = true;
            }
            if(saki_file_nm == null || saki_file_nm.equals("")){ //ファイル名が無ければ戻る
                send_break = true;
            }
            if(moto_dir == null || moto_dir.equals("")){ //ディレクトリが無ければ戻る
                send_break = true;
            }
            if(saki_dir == null || saki_dir.equals("")){ //ディレクトリが無ければ戻る
                send_break = true;
            }
            if(send_break == true){
                return;
            }
            cp_file(intent, moto_file_nm, saki_file_nm, moto_dir, saki_dir,getApplicationContext());//保存ファイルコピー 先ディレクトリがない場合falseが返る
        }
    }
    /**
     * Returns false only when the destination directory cannot be created. A null read becomes an
     * empty file, and an existing destination is overwritten; write errors are only printed, and
     * the method still scans and returns true.
     */
    public boolean cp_file(final Intent intent, String moto_file_nm, String saki_file_nm, String moto_dir, String saki_dir,final Context context){
        File file1 = new File(saki_dir);
        if(!file1.exists()){//指定のディレクトリがあるか確認する
            if (! file1.mkdirs()){	//無ければ作成する
                return false;
            }
        }
        String String_in_file = common.get_file_data_string(moto_file_nm,moto_dir);
        if (String_in_file == null) {String_in_file = "";}

        try (FileWriter fw = new FileWriter(saki_dir + "/" + saki_file_nm)) {//コピー先ファイル名を設定
            fw.write(String_in_file);
            fw.flush();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        File file = new File(saki_dir + "/" + saki_file_nm);
        // Registers the new file with the media scanner; the callback then leaves the foreground
        // state (keeping the notification) on API 26 and later, or stops the service on older
        // versions.
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    final public void onScanCompleted(String path, Uri uri) {
                        if(android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.O){
                            stopForeground(false);
                        }else{
                            stopService(intent);
                        }
                    }
                }
        );

        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void call_startForeground(){
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O){
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            Notification.Builder builder = notificationHelper.getNotification();
            builder.setSmallIcon(R.drawable.ic_stat_ic_notification).setContentTitle(getString(R.string.app_svc_title)).setContentText(getString(R.string.app_svc_con));
            int notificationId = 1;
            startForeground(notificationId, builder.build());
        }
    }
}
