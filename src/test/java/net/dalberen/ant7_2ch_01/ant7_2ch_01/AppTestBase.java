package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import csvserver.CsvServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each test gets the CSV server stand-in on 127.0.0.1, serving what the test writes into its
 * folder (nothing at first: 404), and set_option's static option values as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The values first seen, one per non-final static of set_option, kept in declaration order.
     */
    private static Map<Field, Object> option_statics;

    @Rule
    public TemporaryFolder csv_folder = new TemporaryFolder();

    CsvServer csv_server;
    Application_main app;

    @Before
    public void start_csv_server() throws Exception {
        // This runs before anything launches, so options a previous test saved do not leak in.
        reset_option_statics();
        // The folder is empty at this point, so every CSV name answers 404 until serve writes it.
        csv_server = new CsvServer(csv_folder.getRoot().toPath(), 0);
        System.setProperty("csv_url", csv_server.url());
        app = (Application_main) RuntimeEnvironment.getApplication();
    }

    @After
    public void stop_csv_server() {
        csv_server.stop();
        System.clearProperty("csv_url");
    }

    /** The statics outlive one test in Robolectric's class loader, not one app process. */
    private static void reset_option_statics() throws IllegalAccessException {
        // Captured only on the first call, before any test could change them; every later call
        // only restores them.
        if (option_statics == null) {
            option_statics = new LinkedHashMap<>();
            for (Field field : set_option.class.getDeclaredFields()) {
                // Finals are left out because reflection cannot set them and they never change.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    option_statics.put(field, field.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : option_statics.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /** Serves rows as the CSV file for nm=name. */
    void serve(String name, String... rows) throws IOException {
        // serve("fs", a, b) writes ant_data_index_fs.csv as "a\nb\n", and that replaces any
        // earlier content.
        Files.write(csv_folder.getRoot().toPath().resolve("ant_data_index_" + name + ".csv"),
                (String.join("\n", rows) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** One CSV row in the 13-column index format. */
    static String row(int ctgid, int rcdid, String date, String title, int siteid) {
        return ctgid + ",ctg" + ctgid + ",category" + ctgid + "," + rcdid + "," + date + ",," + title
                + ",http://news.example/" + rcdid + ",,," + siteid + ",site" + siteid + ",http://site" + siteid + ".example/";
    }

    static void network_off() {
        AppRun.network_off();
    }

    static MainActivity launch() {
        return AppRun.launch().get();
    }

    static void tap(View view) {
        view.performClick();
        // Settles after the click, so the list, toasts and downloads it started have finished.
        AppRun.settle();
    }

    /** Whether drawable was loaded from the drawable resource id. */
    static boolean drawn_from(Drawable drawable, int id) {
        // Drawables loaded from the same resource share one ConstantState, so comparing by
        // identity tells which resource was used.
        return drawable.getConstantState() == RuntimeEnvironment.getApplication().getDrawable(id).getConstantState();
    }

    /** The titles that the list shows, top first. */
    static List<String> titles(MainActivity activity) {
        ListView list = activity.findViewById(R.id.listView1);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's items, so rows scrolled off screen count too.
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((file_ListItem) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }
}
