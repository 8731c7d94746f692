/*
 * Builds reminder notifications for a task row stored in the database. The constructor creates the
 * low-importance "general" channel on Android O and later. getNotification looks up the task whose
 * id is in set_tid, fills the builder with its title, text, time and color, points a tap at
 * MainActivity with the task id and date, and sets get_task_flg. notify posts only when
 * get_task_flg is 1, so set_tid must be assigned and getNotification called before notify.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * 通知を表示するためのクラス
 */

public class NotificationHelper extends ContextWrapper {

    /**
     * 通知用のチャンネルID
     */
    private static final String CHANNEL_GENERAL_ID = "general";

    /**
     * 通知マネージャ
     */
    private NotificationManager manager;

    /**
     * Task to show; 0 or less makes getNotification return a builder with only its channel set.
     */
    int set_tid = 0;
    /**
     * Set to 1 by getNotification once a task is found and never reset, so later notify calls on
     * the same instance keep posting.
     */
    int get_task_flg = 0;
    /**
     * Date part of the task's aldate, everything before its first space, passed to MainActivity as
     * cl_date.
     */
    String get_cl_date = "";

    String get_aldate = "";//未使用

    common common = new common();

    set_option set_option = new set_option();


    /**
     * 初期化
     *
     * @param context Activityのコンテキスト
     */
    public NotificationHelper(Context context) {
        super(context);

        //Oreo以上の場合はチャンネルを作成する
        if (isOreoOrLater()) {
            // Creating a channel whose id already exists does not change its importance, so the
            // channel stays low on later constructions.
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_GENERAL_ID, "General Notifications",
                            NotificationManager.IMPORTANCE_LOW);
            getManager().createNotificationChannel(notificationChannel);

        }
    }


    /**
     * 通知ビルダを返す
     * この中で全ての事前準備を行わないとだめ
     *
     * @return 通知ビルダ
     */
    public Notification.Builder getNotification() {

        Notification notification = new Notification();
        Notification.Builder builder;
        if (isOreoOrLater()) {
            //O以上
            builder = new Notification.Builder(this, CHANNEL_GENERAL_ID);
        } else {
            //O未満
            builder = new Notification.Builder(this);
        }


        //リマインダーで指定されたTIDのデータだけ取り出す。
        DatabaseHelper helper = new DatabaseHelper(getApplicationContext());

        if(set_tid > 0){

            // Queries with a tid filter and copies the first row into DatabaseHelper's static
            // fields, which the lines below read back.
            helper.set_task_col_data( helper.get_task_data( " tid = " + set_tid + " ","","","","")[0]);
            if(DatabaseHelper.tid > 0){

                int get_tid = DatabaseHelper.tid;

                String aldate  =DatabaseHelper.aldate;

                int color= DatabaseHelper.color;
                String title   =DatabaseHelper.title;
                String data    =DatabaseHelper.data;


                get_cl_date = aldate.split(" ", -1)[0];//通知タップ時に渡す日付を取得しておく

                // ex_date must give year, month, day, hour and minute as numeric strings; Calendar
                // months count from 0, hence the - 1.
                String[] date_ary = common.ex_date(aldate);

                //通知日時のカレンダーを作る
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.parseInt(date_ary[0]));
                calendar.set(Calendar.MONTH, Integer.parseInt(date_ary[1]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date_ary[2]));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(date_ary[3]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(date_ary[4]));
                calendar.set(Calendar.SECOND, 0);//秒は0にする
                // Used only by setWhen as the time shown on the notification; nothing is scheduled
                // for it.
                long targetTime = calendar.getTimeInMillis();



                //色設定

                int icon_color = 0;
                // Maps color codes 0 to 5 to tab colors; any other code leaves icon_color at 0.
                if (color == 0) {
                    icon_color = R.color.tab_sel_on_bs;
                } else if (color == 1) {
                    icon_color = R.color.tab_sel_on_ye;
                } else if (color == 2) {
                    icon_color = R.color.tab_sel_on_pi;
                } else if (color == 3) {
                    icon_color = R.color.tab_sel_on_gr;
                } else if (color == 4) {
                    icon_color = R.color.tab_sel_on_bl;
                } else if (color == 5) {
                    icon_color = R.color.tab_sel_on_blk;
                }





                //=====================================
                //通知設定の開始
                //=====================================

                Intent intent_set = null;
                PendingIntent contentIntent = null;

                intent_set = new Intent(getApplicationContext(),MainActivity.class);

                intent_set.putExtra("tid_remind",set_tid);//TASKオブジェクト
                intent_set.putExtra("cl_date",get_cl_date);

                // Using the task id as request code keeps one PendingIntent per task, and
                // FLAG_CANCEL_CURRENT replaces that task's earlier one so its extras are current.
                contentIntent = PendingIntent.getActivity(getApplicationContext(), get_tid, intent_set, PendingIntent.FLAG_CANCEL_CURRENT);


                builder.setSmallIcon(R.drawable.ic_stat_ic_notification)
                        .setContentTitle(title)
                        .setContentText(data)
                        .setWhen(targetTime)
                        // Priority を High に指定
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND)//音を鳴らす
                        .setContentIntent(contentIntent);


                // setColor exists only from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setColor(ContextCompat.getColor(getApplicationContext(), icon_color));
                }


                notification = builder.build();
                // This flag goes on a local Notification that is discarded; the builder's
                // setAutoCancel(true) above is what dismisses the returned one on a tap.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;//タップで通知を自動キャンセルするフラグ

                get_task_flg =1;

            }



        }



        // When no task was found, the builder comes back with nothing set and get_task_flg
        // unchanged.
        return builder;

    }

    /**
     * 通知する
     *
     * @param id                  ID
     * @param notificationBuilder 通知ビルダ
     */
    public void notify(int id, Notification.Builder notificationBuilder) {
        if(get_task_flg ==1){
            getManager().notify(id, notificationBuilder.build());
        }
    }

    /**
     * 通知マネージャの取得
     *
     * @return 通知マネージャ
     */
    private NotificationManager getManager() {
        // Fetched on first use and cached for later calls.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * Oreo以上かどうかチェック
     * @return true:Oreo以上
     */
    private boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

}
