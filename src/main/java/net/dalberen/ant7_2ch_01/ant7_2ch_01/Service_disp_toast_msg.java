/*
 * Shows one toast from a started service: the intent's toast_msg text, long when length_flg is 1
 * and short otherwise, and nothing when the text is null or empty. On Android O and later it first
 * enters the foreground with a notification built through NotificationHelper, then leaves the
 * foreground and asks for its own stop once the toast is shown.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

public class Service_disp_toast_msg extends Service {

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
    public int onStartCommand(Intent intent, int flags,int startId) {

        // Called here as well as in onCreate, so every start command re-enters the foreground
        // before the toast.
        call_startForeground();

        int length_flg = intent.getIntExtra("length_flg",0);
        String msg = intent.getStringExtra("toast_msg");

        if( msg == null || msg.equals("")){

        }else{

            int duration_flg = Toast.LENGTH_SHORT;
            if(length_flg == 1){duration_flg = Toast.LENGTH_LONG;}

            Toast.makeText(getApplicationContext(), msg, duration_flg).show();

        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(false) leaves its notification in place; the service then stops.
            stopForeground(false);
        }
        stopService(intent);

        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;

    }//onStartCommand



    public void call_startForeground(){

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder builder;
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            // set_tid is never set here, so the builder carries no task data and only the service
            // title and text below are applied.
            builder = notificationHelper.getNotification();

            builder.setSmallIcon(R.drawable.ic_stat_ic_notification)
                    .setContentTitle(getString(R.string.app_svc_title))
                    .setContentText(getString(R.string.app_svc_con));

            // NotificationをBuilderに設定します。
            startForeground(1, builder.build());
        }



    }//call_startForeground


}
