/*
 * Checks the list screen as launched, mostly with no network, so the list holds only the six
 * articles the app loads from its asset on first start. The row helpers read the list's visible
 * child views, so they need the list drawn; launch and tap settle the looper first. Categories,
 * site lists, the favourite, later and history lists, and the row taps are each checked through
 * the titles shown, the tab backgrounds and the intents started.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.socdm.d.adgeneration.ADG;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The list screen, on the first-start data from the app's asset. */
public class ListScreenTest extends AppTestBase {

    static final String T1001 = "新しい駅ビルが来春開業へ";
    static final String T1002 = "市立図書館で週末に古本市";
    static final String T1003 = "人気ドラマの続編が決定";
    static final String T1004 = "冬の音楽フェス出演者を発表";
    static final String T1005 = "地元チームが三連勝";
    static final String T1006 = "市民マラソンの参加者を募集";
    /**
     * Listed newest first, the order the full list shows them; the six articles fall into three
     * categories, two each.
     */
    static final List<String> ASSET_TITLES = List.of(T1006, T1005, T1004, T1003, T1002, T1001);

    /**
     * getChildAt covers only the rows on screen, so position must be a visible row.
     */
    static View row(MainActivity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.listView1);
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * A tab counts as on when its background comes from tab_sel_on.
     */
    static boolean tab_on(View tab) {
        return drawn_from(tab.getBackground(), R.drawable.tab_sel_on);
    }

    @Test
    public void start_shows_the_list_screen_with_the_options_theme() {
        MainActivity activity = launch();

        // Option 9, the text size, defaults to "22", and the activity uses the base theme.
        assertEquals("22", activity.option_ary[9]);
        assertEquals(R.style.app_theme_base, activity.getThemeResId());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contents01) instanceof Fragment_file_list);
        assertEquals(activity.getString(R.string.ctg_nm_fs01), ((TextView) activity.findViewById(R.id.ctg_00)).getText().toString());
        for (int id : new int[] {R.id.ctg_home_ll, R.id.ctg_00, R.id.ctg_01, R.id.ctg_02, R.id.favorite_list,
                R.id.later_list, R.id.history_list, R.id.refresh_ll, R.id.set_opt_ll, R.id.listView1}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        // An ad view is added as the container's first child.
        assertTrue(((FrameLayout) activity.findViewById(R.id.ad_container)).getChildAt(0) instanceof ADG);
    }

    @Test
    public void first_start_lists_the_asset_articles_newest_first_with_their_sites() {
        network_off();
        MainActivity activity = launch();

        assertEquals(ASSET_TITLES, titles(activity));
        // Row 0 is article 1006 from site B, and row 1 is article 1005 from site A.
        assertEquals(T1006, ((TextView) row(activity, 0, R.id.file_title)).getText().toString());
        assertEquals("話題サイトB", ((TextView) row(activity, 0, R.id.site_nm)).getText().toString());
        assertEquals("ニュースサイトA", ((TextView) row(activity, 1, R.id.site_nm)).getText().toString());
    }

    @Test
    public void category_tabs_filter_the_list_and_highlight_the_tab() {
        network_off();
        MainActivity activity = launch();
        // The home tab is on at start.
        assertTrue(tab_on(activity.findViewById(R.id.ctg_home_icon)));

        tap(activity.findViewById(R.id.ctg_00));
        assertEquals(List.of(T1002, T1001), titles(activity));
        assertTrue(tab_on(activity.findViewById(R.id.ctg_00)));
        // Only one tab is on at a time, so turning ctg_00 on turns home off.
        assertFalse(tab_on(activity.findViewById(R.id.ctg_home_icon)));

        tap(activity.findViewById(R.id.ctg_01));
        assertEquals(List.of(T1004, T1003), titles(activity));
        tap(activity.findViewById(R.id.ctg_02));
        assertEquals(List.of(T1006, T1005), titles(activity));
        assertFalse(tab_on(activity.findViewById(R.id.ctg_00)));

        tap(activity.findViewById(R.id.ctg_home_ll));
        assertEquals(ASSET_TITLES, titles(activity));
        assertTrue(tab_on(activity.findViewById(R.id.ctg_home_icon)));
    }

    @Test
    public void an_empty_category_is_named_in_the_message() {
        network_off();
        // not from the launcher, so no first-start data: the table stays empty
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
        TextView message = activity.findViewById(R.id.no_list_data_text);
        assertTrue(message.isShown());
        // With no rows, the message and a second refresh button are shown.
        assertTrue(activity.findViewById(R.id.refresh_ll_02).isShown());

        tap(activity.findViewById(R.id.ctg_00));
        // The message puts the tapped category's name before msg_061.
        assertEquals("『ニュース』" + activity.getString(R.string.msg_061), message.getText().toString());
        assertTrue(message.isShown());
    }

    @Test
    public void a_site_name_lists_that_site_and_back_returns_then_closes() {
        network_off();
        MainActivity activity = launch();

        // Tapping row 1's site name lists that site's three articles: 1005, 1003 and 1001.
        tap(row(activity, 1, R.id.site_nm));
        assertEquals(List.of(T1005, T1003, T1001), titles(activity));

        // The first back press returns to the full list without finishing; the second finishes the
        // activity.
        activity.onBackPressed();
        AppRun.settle();
        assertEquals(ASSET_TITLES, titles(activity));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AppRun.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favourite_later_and_history_buttons_list_their_articles_with_the_marker() {
        network_off();
        MainActivity activity = launch();
        DatabaseHelper db = new DatabaseHelper(app);
        // Flags are set through upd_note_info: field 9 for favourite on 1001, field 10 for later
        // on 1002, and a history entry for 1003.
        String[] favourite = db.sel_ant_rss_rcd(app, 1001);
        favourite[9] = "1";
        db.upd_note_info(app, 0, favourite);
        String[] later = db.sel_ant_rss_rcd(app, 1002);
        later[10] = "1";
        db.upd_note_info(app, 0, later);
        db.add_history_data(app, 0, 1003);

        int[][] buttons = {{R.id.favorite_list, R.id.sel_favorite_icon}, {R.id.later_list, R.id.sel_later_icon},
                {R.id.history_list, R.id.sel_history_icon}};
        List<List<String>> expected = List.of(List.of(T1001), List.of(T1002), List.of(T1003));
        // Each button lists only its one article and shows its own marker with the animation
        // running.
        for (int i = 0; i < buttons.length; i++) {
            tap(activity.findViewById(buttons[i][0]));
            assertEquals(expected.get(i), titles(activity));
            View marker = activity.findViewById(buttons[i][1]);
            assertTrue(marker.isShown());
            assertTrue(((AnimationDrawable) marker.getBackground()).isRunning());
        }
        // After the history tap, the favourite marker is hidden, so only the chosen list's marker
        // shows.
        assertFalse(activity.findViewById(R.id.sel_favorite_icon).isShown());
    }

    @Test
    public void a_title_tap_records_history_and_opens_the_link_and_a_row_tap_the_rid_page() {
        MainActivity activity = launch();
        TextView title = (TextView) row(activity, 0, R.id.file_title);

        // A title tap opens the article link and changes the title colour to text_02_bs.
        tap(title);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://news-b.example/articles/1006", opened.getDataString());
        assertEquals(activity.getColor(R.color.text_02_bs), title.getCurrentTextColor());

        ListView list = activity.findViewById(R.id.listView1);
        // A click elsewhere on row 1 opens the rid page for article 1005.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertEquals("http://site.example/rid/1005/", shadowOf(app).getNextStartedActivity().getDataString());

        // With no network, a title tap shows msg_062 and opens nothing.
        network_off();
        tap(row(activity, 2, R.id.file_title));
        assertEquals(activity.getString(R.string.msg_062), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(activity.findViewById(R.id.history_list));
        // History lists 1004 and then 1006, latest first; the tap made without a network was still
        // recorded.
        assertEquals(List.of(T1004, T1006), titles(activity));
    }
}
