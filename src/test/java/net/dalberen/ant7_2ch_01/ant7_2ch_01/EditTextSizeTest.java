/*
 * Checks get_edittext_size after writing option 9 through set_option. Each test launches with no
 * network, so no download runs.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** MainActivity.get_edittext_size: the saved text size, clamped to 15 to 35, times the screen-size rate. */
public class EditTextSizeTest extends AppTestBase {

    void save_text_size(String size) {
        set_option options = new set_option();
        String[] ary = options.get_option(app);
        // Index 9 of the option array holds the text size.
        ary[9] = size;
        options.set_option(app, ary, 0);
    }

    @Test
    public void the_saved_size_is_clamped_to_15_to_35_on_a_small_screen() {
        network_off();
        MainActivity activity = launch();
        // The default size is 22 on this small screen.
        assertEquals(22f, activity.get_edittext_size(0), 0f);

        save_text_size("40");
        assertEquals(35f, activity.get_edittext_size(0), 0f);
        save_text_size("10");
        assertEquals(15f, activity.get_edittext_size(0), 0f);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void a_screen_of_9_inches_or_more_scales_it_by_1_2() {
        network_off();
        MainActivity activity = launch();

        // On the large screen the default 22 is multiplied by 1.2, which gives 26.4 and comes back
        // as 26.
        assertEquals(26f, activity.get_edittext_size(0), 0f);
    }
}
