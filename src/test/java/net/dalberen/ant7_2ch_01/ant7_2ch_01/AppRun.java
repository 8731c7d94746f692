package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the app as the launcher does and runs its main looper; shared by AppStart and the tests. */
final class AppRun {

    /**
     * Only static helpers; no instance is made.
     */
    private AppRun() {
    }

    /** MainActivity from the launcher intent, created, started, resumed and shown. */
    static ActivityController<MainActivity> launch() {
        // setup() runs create, start, resume and visible. The launcher action and category are
        // what bring in the first-start data; an activity built without them starts with an empty
        // table.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class,
                        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Whatever launch started must end before the caller reads the list.
        settle();
        return controller;
    }

    /** No active network, as the device without a connection has it. */
    static void network_off() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With null active network info, the app finds no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper until it is idle and no AsyncTask (the CSV download) is running, so
     * that every download the app chained has ended on the main looper and the screen is drawn.
     */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A download that never ends fails the test after 30 s instead of hanging the run.
        long deadline = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            // the clock moves on too, so that drawing and the fragments' animations run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Three quiet rounds in a row are needed, and any busy round resets the count. An
            // ended task posts to the main looper, and that can start the next download.
            quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                // idleFor only moves the looper's clock; the pool threads need real time to run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (quiet < 3) {
            throw new AssertionError("the app's downloads did not end");
        }
    }
}
