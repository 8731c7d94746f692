/*
 * Opens the info dialog on the first list row and checks its toggles, rating, share and save. With
 * no network, that row is the asset's article 1006. Results are read from toasts, icon drawables,
 * the started chooser and the database. Toggles and rating store nothing until the save icon is
 * tapped, and the close icon discards them.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The article info dialog that the row's info icon opens. */
public class FileInfoDialogTest extends AppTestBase {

    static DialogFragment_file_info open_info(MainActivity activity) {
        // Tapping row 0's info icon shows the dialog fragment under the tag "dialog".
        tap(ListScreenTest.row(activity, 0, R.id.file_info_icon));
        return (DialogFragment_file_info) activity.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void the_dialog_toggles_rates_shares_and_saves_into_the_favourite_and_later_lists() {
        network_off();
        MainActivity activity = launch();
        Dialog dialog = open_info(activity).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ListScreenTest.T1006, ((TextView) dialog.findViewById(R.id.note_file_nm)).getText().toString());

        ImageView bookmark = dialog.findViewById(R.id.bookmark_icon);
        // Each toggle shows its toast and swaps its icon to the pink form.
        tap(bookmark);
        assertEquals(activity.getString(R.string.msg_055), ShadowToast.getTextOfLatestToast());
        assertTrue(drawn_from(bookmark.getDrawable(), R.drawable.ic_baseline_bookmark_add_50_pink));
        ImageView later = dialog.findViewById(R.id.later_icon);
        tap(later);
        assertEquals(activity.getString(R.string.msg_057), ShadowToast.getTextOfLatestToast());
        assertTrue(drawn_from(later.getDrawable(), R.drawable.ic_baseline_attach_file_50_pink));
        ((RatingBar) dialog.findViewById(R.id.file_info_ratingBar)).setRating(4.5f);

        // Share starts a chooser wrapping a SEND intent whose text is the title, a newline, then
        // the article link.
        tap(dialog.findViewById(R.id.share_icon));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ListScreenTest.T1006 + "\nhttp://news-b.example/articles/1006", send.getStringExtra(Intent.EXTRA_TEXT));

        // Save closes the dialog and stores the rating in field 8 as "4.5", along with both flags,
        // so the article then appears in both lists.
        tap(dialog.findViewById(R.id.note_info_save_icon));
        assertFalse(dialog.isShowing());
        assertEquals("4.5", new DatabaseHelper(app).sel_ant_rss_rcd(app, 1006)[8]);
        tap(activity.findViewById(R.id.favorite_list));
        assertEquals(List.of(ListScreenTest.T1006), titles(activity));
        tap(activity.findViewById(R.id.later_list));
        assertEquals(List.of(ListScreenTest.T1006), titles(activity));
    }

    @Test
    public void a_second_tap_clears_a_toggle_and_nothing_to_send_shows_msg_034() {
        network_off();
        MainActivity activity = launch();
        DialogFragment_file_info info = open_info(activity);
        ImageView later = info.getDialog().findViewById(R.id.later_icon);

        // The second tap clears the flag, shows msg_058 and restores the plain icon.
        tap(later);
        tap(later);
        assertEquals(activity.getString(R.string.msg_058), ShadowToast.getTextOfLatestToast());
        assertTrue(drawn_from(later.getDrawable(), R.drawable.ic_baseline_attach_file_50));

        // With an empty title and link, msg_034 is shown and no chooser starts.
        info.text_send("", "");
        assertEquals(activity.getString(R.string.msg_034), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void the_close_icon_dismisses_the_dialog_and_saves_nothing() {
        network_off();
        MainActivity activity = launch();
        // The stored row before any change, to compare with after closing.
        String[] before = new DatabaseHelper(app).sel_ant_rss_rcd(app, 1006);
        Dialog dialog = open_info(activity).getDialog();
        tap(dialog.findViewById(R.id.bookmark_icon));
        ((RatingBar) dialog.findViewById(R.id.file_info_ratingBar)).setRating(3f);

        // Close dismisses the dialog and discards the bookmark and rating set above.
        tap(dialog.findViewById(R.id.list_close_btn));
        assertFalse(dialog.isShowing());
        assertArrayEquals(before, new DatabaseHelper(app).sel_ant_rss_rcd(app, 1006));
    }
}
