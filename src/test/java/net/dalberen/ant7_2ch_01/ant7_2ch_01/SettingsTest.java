/*
 * Robolectric tests drive MainActivity's settings screen and check the main option file and its
 * backup, set_option_pre.csv, on disk. One test runs the font slider through to the saved file and
 * the list rows; another runs the cancel button and a colour change through to the activity's
 * restart. Two tests break the main file and check that launch loads the backup, or the defaults
 * with msg_048 when the backup fails too. The last calls set_option directly to show that an array
 * failing chk_option_ary is still written but not backed up.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The settings screen, and the option file's recovery; set_option's check and backup. */
public class SettingsTest extends AppTestBase {

    /**
     * Fourteen newline-separated fields, with field 6 empty; field 9 is the one the tests treat as
     * font size, set to 30 so it differs from the default 22.
     */
    static final String OPTIONS_30 = "0\n0\n2\n0\n2\n0\n\n0\n0\n30\n0\n0\n0\n0";

    /**
     * The file is created in the app's files folder; a test checks whether it exists to tell if
     * anything was saved.
     */
    File option_file() {
        return new File(app.getFilesDir(), "set_option.csv");
    }

    @Test
    public void the_font_size_slider_is_saved_by_the_close_icon_and_the_list_follows() throws Exception {
        network_off();
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.set_opt_ll));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents01) instanceof Fragment_set_option);
        assertEquals("VERSION 1.7", ((TextView) activity.findViewById(R.id.version_nm)).getText().toString());
        for (int id : new int[] {R.id.task_color00, R.id.task_color06, R.id.task_color07, R.id.task_color08, R.id.task_color09}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        TextView label = activity.findViewById(R.id.font_size);
        SeekBar seekbar = activity.findViewById(R.id.seekbar);
        // Progress 35 shows 22dp and progress 100 shows 35dp, so the label is not the raw progress
        // value.
        assertEquals("22dp", label.getText().toString());
        assertEquals(35, seekbar.getProgress());

        seekbar.setProgress(100);
        assertEquals("35dp", label.getText().toString());
        tap(activity.findViewById(R.id.list_close_btn));

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents01) instanceof Fragment_file_list);
        String saved = new String(Files.readAllBytes(option_file().toPath()), StandardCharsets.UTF_8);
        // The saved font size has no "dp" suffix.
        assertEquals("35", saved.split("\n")[9]);
        // The backup must hold exactly the same text as the main file.
        assertEquals(saved, common.file_pref_open(app, "set_option_pre.csv"));
        TextView title = (TextView) ListScreenTest.row(activity, 0, R.id.file_title);
        // getTextSize is in pixels, so the expected size is 35 sp times scaledDensity.
        assertEquals(35 * activity.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01);
    }

    @Test
    public void button2_returns_unsaved_and_a_new_colour_restarts_in_its_theme() {
        network_off();
        ActivityController<MainActivity> controller = AppRun.launch();
        MainActivity activity = controller.get();
        tap(activity.findViewById(R.id.set_opt_ll));
        tap(activity.findViewById(R.id.button2));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents01) instanceof Fragment_file_list);
        // button2 leaves the settings screen without creating the option file.
        assertFalse(option_file().exists());

        tap(activity.findViewById(R.id.set_opt_ll));
        tap(activity.findViewById(R.id.task_color06));
        tap(activity.findViewById(R.id.button1));
        assertEquals(activity.getString(R.string.opt_save_msg_02), ShadowToast.getTextOfLatestToast());
        // The restart intent is read only after destroy, once the finishing activity has been torn
        // down.
        assertTrue(activity.isFinishing());

        controller.pause().stop().destroy();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        AppRun.settle();
        // The colour tapped as task_color06 comes back as the red02 theme and background.
        assertEquals(R.style.app_theme_red02, restarted.getThemeResId());
        assertEquals(restarted.getColor(R.color.app_fragment_bg_rd02),
                ((ColorDrawable) restarted.getWindow().getDecorView().getBackground()).getColor());
        View list_screen = ((ViewGroup) restarted.findViewById(R.id.contents01)).getChildAt(0);
        assertEquals(restarted.getColor(R.color.app_fragment_bg_rd02), ((ColorDrawable) list_screen.getBackground()).getColor());
    }

    @Test
    public void an_unreadable_option_file_falls_back_to_the_backup() throws Exception {
        // The main file is unparsable while the backup holds valid values, so launch must load
        // OPTIONS_30.
        Files.write(option_file().toPath(), "broken\n".getBytes(StandardCharsets.UTF_8));
        common.file_pref_save(app, "set_option_pre.csv", OPTIONS_30);
        network_off();

        MainActivity activity = launch();

        assertEquals("0", activity.option_ary[0]);
        assertEquals("30", activity.option_ary[9]);
        // Recovering from the backup starts no toast service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void an_unreadable_option_file_and_backup_give_the_defaults_and_msg_048() throws Exception {
        Files.write(option_file().toPath(), "broken\n".getBytes(StandardCharsets.UTF_8));
        // Changing the first field to "x" makes the backup fail the check as well.
        common.file_pref_save(app, "set_option_pre.csv", "x" + OPTIONS_30.substring(1));
        network_off();

        MainActivity activity = launch();

        assertEquals("0", activity.option_ary[0]);
        // With both files unreadable, the font size falls back to 22, the value the first test
        // starts from.
        assertEquals("22", activity.option_ary[9]);
        Intent toast = shadowOf(app).getNextStartedService();
        assertEquals(Service_disp_toast_msg.class.getName(), toast.getComponent().getClassName());
        // The service must be created and started before its toast and foreground notification
        // exist.
        Service_disp_toast_msg service = Robolectric.buildService(Service_disp_toast_msg.class, toast).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.msg_048), ShadowToast.getTextOfLatestToast());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("general", notification.getChannelId());
        assertEquals(app.getString(R.string.app_svc_title), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void only_options_that_pass_the_check_are_backed_up() {
        set_option options = new set_option();
        // The array is cloned so that editing it does not touch the one get_option returned.
        String[] ary = options.get_option(app).clone();
        ary[3] = "red";
        // A non-numeric value in field 3 makes the check return -1.
        assertEquals(-1, options.chk_option_ary(ary));

        options.set_option(app, ary, 0);

        assertTrue(option_file().exists());
        // After a failed check the main file is still written, but the backup stays empty.
        assertEquals("", common.file_pref_open(app, "set_option_pre.csv"));
    }
}
