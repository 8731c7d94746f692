/*
 * Runs the CSV download through the launched app against the local server that AppTestBase starts.
 * Each test writes files with serve, launches the app or taps refresh, and runs the looper with
 * AppRun.settle. It then reads the listed titles and the stored files. serve must come before the
 * download it is meant to feed.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The CSV download from the server stand-in, and the refresh button. */
public class DownloadTest extends AppTestBase {

    @Test
    public void first_launch_downloads_the_fs_then_the_main_csv_and_stores_new_rows_once() throws Exception {
        // The fs and main files both carry article 2001, and it must be listed only once.
        serve("fs", row(489, 2001, "2026/12/10 08:00:00", "初雪の便り", 21));
        serve("main", row(4, 2002, "2026/12/11 08:00:00", "年末の特番情報", 22),
                row(489, 2001, "2026/12/10 08:00:00", "初雪の便り", 21));

        MainActivity activity = launch();

        List<String> titles = titles(activity);
        assertEquals(List.of("年末の特番情報", "初雪の便り"), titles.subList(0, 2));
        // The downloaded rows come first, ahead of all the asset's articles.
        assertEquals(ListScreenTest.ASSET_TITLES, titles.subList(2, titles.size()));
        File system = new File(activity.getFilesDir(), "system");
        assertTrue(new File(system, "ant_data_index_fs.csv").isFile());
        assertTrue(new File(system, "ant_data_index_main.csv").isFile());
    }

    @Test
    public void refresh_spins_and_lists_rows_the_main_csv_gained() throws Exception {
        MainActivity activity = launch();
        // Served after launch, so only the refresh can fetch it.
        serve("main", row(182, 3001, "2026/12/12 08:00:00", "駅伝の結果", 31));

        activity.findViewById(R.id.refresh_ll).performClick();
        // Checked before settle, while the download runs and the icon spins for 1500 ms.
        assertEquals(1500, ((ImageView) activity.findViewById(R.id.refresh_icon)).getAnimation().getDuration());
        AppRun.settle();

        assertEquals("駅伝の結果", titles(activity).get(0));
    }

    @Test
    public void a_download_that_ends_after_the_user_left_is_listed_on_return() throws Exception {
        ActivityController<MainActivity> controller = AppRun.launch();
        serve("main", row(182, 3001, "2026/12/12 08:00:00", "駅伝の結果", 31));

        controller.get().findViewById(R.id.refresh_ll).performClick();
        // The download ends while the activity is stopped, and the list must show its rows after
        // start and resume.
        controller.pause().saveInstanceState(new Bundle()).stop();
        AppRun.settle();
        controller.start().resume();
        AppRun.settle();

        assertEquals("駅伝の結果", titles(controller.get()).get(0));
    }

    @Test
    public void without_a_network_refresh_stops_the_spinner_and_shows_msg_063() {
        MainActivity activity = launch();
        // The network is cut after launch, so only the refresh finds it missing.
        network_off();

        tap(activity.findViewById(R.id.refresh_ll));

        // A 1 ms animation replaces the spin.
        assertEquals(1, ((ImageView) activity.findViewById(R.id.refresh_icon)).getAnimation().getDuration());
        assertEquals(activity.getString(R.string.msg_063), ShadowToast.getTextOfLatestToast());
    }
}
