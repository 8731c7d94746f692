package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import csvserver.CsvServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The app's start (not part of the test run): mvn -q test -Dtest=AppStart -Dtest.output.to.file=false
 * Starts the CSV server stand-in from stubs/ on 127.0.0.1, points the app at it, launches
 * MainActivity from the launcher intent under Robolectric, runs the main looper until the list is
 * drawn, prints the rows shown and writes the screen to target/app-start.png.
 * With -Dnetwork=off it starts with no active network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take a free port, and url() then carries the one it got.
        CsvServer server = new CsvServer(Paths.get("stubs/csv-server/data"), 0);
        // Set before the activity is built, so the launch downloads from this server.
        System.setProperty("csv_url", server.url());
        try {
            if ("off".equals(System.getProperty("network"))) {
                AppRun.network_off();
            }
            MainActivity activity = AppRun.launch().get();
            View screen = activity.getWindow().getDecorView();

            ListView list = activity.findViewById(R.id.listView1);
            // getChildCount is the rows laid out in the 640 dp window; getCount is every row the
            // adapter holds.
            System.out.println("Rows shown (" + list.getChildCount() + " of " + list.getCount() + "):");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.file_title)).getText()
                        + "  [" + ((TextView) row.findViewById(R.id.site_nm)).getText() + "]");
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            }

            // The qualifiers give 360 by 640 dp at xhdpi, which is 2 px per dp.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                // PNG is lossless, so the quality 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/app-start.png");
        } finally {
            // Runs even when a step throws, so the port is freed and no later run in this JVM
            // reads a dead csv_url.
            server.stop();
            System.clearProperty("csv_url");
        }
    }
}
