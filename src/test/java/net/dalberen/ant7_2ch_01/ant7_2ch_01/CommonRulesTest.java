/*
 * Checks the helpers in common against files written into a per-test temporary folder or the app's
 * system dir, and against plain strings. Each test builds its own inputs and then compares
 * common's detection, reading, splitting and formatting results with what it wrote. The tests
 * share only the one common instance, so they can run in any order.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The rules in common that the screens rest on: charsets, CSV splitting, dates, extensions, numbers. */
@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test object for each test, so this instance carries nothing from one test
     * to the next.
     */
    final common common = new common();

    @Test
    public void files_are_read_in_their_detected_charset() throws Exception {
        // The same text is stored in both encodings, so each file's read can be compared with this
        // one string.
        String text = "明日の天気は晴れのち曇り、ところにより雨が降るでしょう。週末は気温が下がります。";
        Files.write(folder.getRoot().toPath().resolve("sjis.txt"), text.getBytes(Charset.forName("Shift_JIS")));
        Files.write(folder.getRoot().toPath().resolve("utf8.txt"), text.getBytes(StandardCharsets.UTF_8));
        String dir = folder.getRoot().getPath();

        // Each file must pass both checks: the charset detected, and the text read back equal to
        // what was written.
        assertEquals("SHIFT_JIS", common.detectFileEncoding(new File(dir, "sjis.txt")));
        assertEquals(text, common.get_file_data_string("sjis.txt", dir));
        assertEquals("UTF-8", common.detectFileEncoding(new File(dir, "utf8.txt")));
        assertEquals(text, common.get_file_data_string("utf8.txt", dir));
        // A file that is not there gives null, not an exception or an empty string.
        assertNull(common.get_file_data_string("missing.txt", dir));
        // the detector's WINDOWS-1252 guess is taken as Shift_JIS
        Files.write(folder.getRoot().toPath().resolve("latin.txt"), "Café crème brûlée à la française".getBytes(Charset.forName("windows-1252")));
        assertEquals("SHIFT_JIS", common.detectFileEncoding(new File(dir, "latin.txt")));
    }

    @Test
    public void charset_detection_leaves_no_file_open() throws Exception {
        // The file's descriptors are counted through /proc/self/fd, which exists only on Linux.
        File memo = folder.newFile("memo.txt");
        Files.write(memo.toPath(), "memo".getBytes(StandardCharsets.UTF_8));
        File open_files = new File("/proc/self/fd");
        // One call before counting, so anything opened once on the first call is already in the
        // baseline and only a per-call leak can raise the count.
        common.detectFileEncoding(memo);
        int open = open_files.list().length;

        // If each call left one stream open, these twenty calls would add twenty descriptors.
        for (int i = 0; i < 20; i++) {
            common.detectFileEncoding(memo);
        }

        // The check is at most the baseline, not equal to it, because descriptors closed elsewhere
        // in the meantime can lower the count.
        assertTrue(open_files.list().length <= open);
    }

    @Test
    public void csv_files_split_into_rows_of_fields_without_the_blank_lines() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // get_data_csv_ary reads from the system dir, so the file goes there; the empty middle
        // line checks that blank lines are skipped.
        Files.write(new File(common.get_system_dir(context), "index.csv").toPath(),
                "489,ニュース,news\n\n4,,entertainment\n".getBytes(StandardCharsets.UTF_8));

        String[][] rows = common.get_data_csv_ary(context, "ja", "index.csv");

        // The blank line is dropped, so the second data line is rows[1].
        assertArrayEquals(new String[] {"489", "ニュース", "news"}, rows[0]);
        assertArrayEquals(new String[] {"4", "", "entertainment"}, rows[1]);
        // The result has one more row than the lines read, and that row's first field is null.
        assertNull(rows[2][0]);
        // Both of these give null: "en" with the same file name, and a file that does not exist.
        assertNull(common.get_data_csv_ary(context, "en", "index.csv"));
        assertNull(common.get_data_csv_ary(context, "ja", "missing.csv"));
    }

    @Test
    public void dates_and_times_are_split_and_zero_padded() {
        // Each part is padded to two digits, so 1 becomes 01 and 9:5 becomes 09 and 05; missing
        // seconds come back as "0", not "00".
        assertArrayEquals(new String[] {"2026", "01", "05", "09", "05", "0"}, common.ex_date("2026/1/5 9:5"));
        // A date with no time gives empty strings for the three time parts.
        assertArrayEquals(new String[] {"2026", "12", "31", "", "", ""}, common.ex_date("2026/12/31"));
        // An empty input gives six nulls, not six empty strings.
        assertArrayEquals(new String[6], common.ex_date(""));
        // A slash date is padded to a four-digit year and two-digit month and day; a dash date
        // comes back unchanged.
        assertEquals("0005/01/03", common.date_fchg("5/1/3"));
        assertEquals("2026-1-5", common.date_fchg("2026-1-5"));
        // Only hour:minute is padded; a time with seconds comes back as given.
        assertEquals("09:05", common.time_fchg("9:5"));
        assertEquals("9:5:1", common.time_fchg("9:5:1"));
    }

    @Test
    public void extensions_are_stripped_or_made_txt() {
        // Only the last extension is removed, and a name with no dot is kept as it is.
        assertEquals("a.b", common.del_extension("a.b.txt"));
        assertEquals("memo", common.del_extension("memo"));
        assertEquals("", common.del_extension(null));
        // chk_extension lower-cases a .TXT ending, adds .txt after any other extension, and
        // completes a trailing dot. It also adds .txt to a bare name, keeps empty input empty, and
        // passes null through.
        assertEquals("a.txt", common.chk_extension("a.TXT"));
        assertEquals("a.csv.txt", common.chk_extension("a.csv"));
        assertEquals("a.txt", common.chk_extension("a."));
        assertEquals("a.txt", common.chk_extension("a"));
        assertEquals("", common.chk_extension(""));
        assertNull(common.chk_extension(null));
    }

    @Test
    public void only_optionally_signed_digits_are_numbers() {
        // A leading minus is accepted; a decimal point, an empty string and null are not numbers.
        assertTrue(common.isNumber("-12"));
        assertFalse(common.isNumber("1.5"));
        assertFalse(common.isNumber(""));
        assertFalse(common.isNumber(null));
    }
}
