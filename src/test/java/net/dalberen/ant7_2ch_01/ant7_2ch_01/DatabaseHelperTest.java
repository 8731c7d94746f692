/*
 * Exercises DatabaseHelper directly on the app's database. Rows are either built with
 * AppTestBase.row and split like CSV lines, or inserted raw into the tables. The helper's counts
 * and lookups are then checked against the table sizes.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DatabaseHelper's duplicate checks and trimming. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The count assertions rely on each test starting with empty tables.
     */
    final DatabaseHelper db = new DatabaseHelper(context);

    long count(String table) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table);
    }

    @Test
    public void saving_the_same_rows_again_adds_no_article_category_site_or_link() {
        // Two articles in one category on one site: this should give one category row and one site
        // row, plus one link of each kind per article.
        String[][] rows = {
                AppTestBase.row(489, 1, "2026/12/01 08:00:00", "first", 7).split(",", -1),
                AppTestBase.row(489, 2, "2026/12/02 08:00:00", "second", 7).split(",", -1)};

        db.save_ant_rss_rcd_list_csv(context, 0, rows);
        // Saved a second time, every row must be found as already stored.
        db.save_ant_rss_rcd_list_csv(context, 0, rows);

        assertEquals(2, db.sel_ant_rss_rcd_cnt(context));
        assertEquals(1, count("ctg_mst"));
        assertEquals(1, count("site_mst"));
        assertEquals(2, count("ctg_rss_rt"));
        assertEquals(2, count("site_rss_rt"));
        // chk_ant_rss_rcd reports the stored article as 1.
        assertEquals(1, db.chk_ant_rss_rcd(context, 0, rows[0]));
    }

    @Test
    public void trimming_keeps_the_newest_5000_unflagged_articles_and_the_flagged_ones() {
        // All 5003 articles and their site links go in one transaction; rcdid 1 is the only
        // favourite.
        SQLiteDatabase writable = db.getWritableDatabase();
        writable.beginTransaction();
        for (int rcdid = 1; rcdid <= 5003; rcdid++) {
            ContentValues article = new ContentValues();
            article.put("rcdid", rcdid);
            article.put("importance", 0);
            article.put("favorite_flg", rcdid == 1 ? 1 : 0);
            article.put("later_flg", 0);
            writable.insert("ant_rss_rcd", null, article);
            ContentValues link = new ContentValues();
            link.put("siteid", 7);
            link.put("rcdid", rcdid);
            writable.insert("site_rss_rt", null, link);
        }
        writable.setTransactionSuccessful();
        writable.endTransaction();

        // Of the 5002 unflagged rows, the two lowest ids, 2 and 3, are deleted and the favourite 1
        // stays, so 5000 + 1 = 5001 remain.
        assertEquals(2, db.del_ant_rss_rcd(context));

        assertEquals(5001, db.sel_ant_rss_rcd_cnt(context));
        assertEquals("1", db.sel_ant_rss_rcd(context, 1)[0]);
        assertNull(db.sel_ant_rss_rcd(context, 2)[0]);
        assertNull(db.sel_ant_rss_rcd(context, 3)[0]);
        assertEquals("4", db.sel_ant_rss_rcd(context, 4)[0]);
        // The deleted articles' site links are removed with them.
        assertEquals(5001, count("site_rss_rt"));
    }

    @Test
    public void a_note_for_an_id_with_no_article_is_stored_as_a_new_row() {
        // Eleven fields in the order upd_note_info reads them, for rcdid 0, which no article has.
        String[] note = {"0", "2026/12/01 08:00:00", "0", "memo", "http://news.example/0", "", "", "", "3", "1", "0"};

        // It returns 0 and inserts the row as a new article instead of updating nothing.
        assertEquals(0, db.upd_note_info(context, 0, note));

        assertEquals(1, db.sel_ant_rss_rcd_cnt(context));
    }

    @Test
    public void the_task_table_is_created_with_the_others() {
        // A fresh database answers a task query with an empty array, which shows the task table
        // was created.
        assertEquals(0, db.get_task_data(" tid = 1 ", "", "", "", "").length);
    }
}
