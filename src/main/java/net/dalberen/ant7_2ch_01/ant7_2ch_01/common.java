/*
 * Shared helpers for a notes app: reading text files whose encoding is unknown, building storage
 * paths, padding date and time text, fixing file names, storing single strings in preferences and
 * mapping a theme number to resource ids. get_file_data_string calls detectFileEncoding, which
 * tries juniversalchardet first and, if that gives no answer, falls back to checkCharset_02;
 * checkCharset_02 reads the raw bytes through convertFile. get_data_csv_ary builds on
 * get_system_dir and get_file_data_string, and get_seve_dir reads a stored option through the
 * set_option field. The color fields are shared instance state: they hold nothing useful until
 * set_color has run on the same object.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.universalchardet.UniversalDetector;

public class common {
    /**
     * Subfolder name that get_seve_dir and get_seve_dir_sd append to whichever base path they
     * pick.
     */
    String folder_nm = define.TAB_NOTE_DIR;

    /**
     * The field has the same name as its type, and Java resolves the name to the variable, so the
     * set_option.get_option call in get_seve_dir goes through this instance.
     */
    set_option set_option = new set_option();

    /**
     * Builds the path as dir_nm + "/" + filename, detects the encoding and decodes the whole file
     * into one String. It returns null when the file does not exist, and also when decoding with a
     * non-UTF-8 charset throws; otherwise it returns the decoded text.
     */
    public String get_file_data_string(String filename, String dir_nm) {
        String file_nm = "";
        String str_set = null;
        String ch = "UTF-8";
        BufferedInputStream bin = null;
        int c;
        String r_enc = null;

        file_nm = dir_nm + "/" + filename;
        File getfile = new File(file_nm);
        if (getfile.exists()) {
            byte[] rByte = new byte[(int) getfile.length()];
            // The result may be null (the file could not be read), the marker "999999" (no charset
            // found by either check) or a charset name such as "SHIFT_JIS" or "UTF8".
            String enc = detectFileEncoding(getfile);
            // 判定できない、または対応外の文字コードはUTF-8として読む
            if (enc == null) {
                enc = "UTF-8";
            } else if (enc.equals("")) {
                enc = "UTF-8";
            } else if (enc.equals("999999")) {
                enc = "UTF-8";
            } else if (!(enc.equals("EUC-JP") || enc.equals("ISO-2022-JP") || enc.equals("SHIFT_JIS") || enc.equals("UTF-8") || enc.equals("UTF-16LE") || enc.equals("UTF-16BE") || enc.equals("UTF-32LE") || enc.equals("UTF-32BE"))) {
                enc = "UTF-8";
            }
            // The UTF-8 branch reads the file with a single read call into a buffer sized to the
            // file length, then decodes that buffer.
            if (enc.equals("UTF-8")) {
                ch = "UTF-8";
                rByte = new byte[(int) getfile.length()];
                try {
                    bin = new BufferedInputStream(new FileInputStream(getfile));
                    bin.read(rByte);
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    r_enc = new String(rByte, ch);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return r_enc;
            } else {
                // Other charsets are copied one byte at a time into a ByteArrayOutputStream and
                // decoded with toString(charsetName). If the read or the charset lookup throws,
                // the trace is printed and the method returns null.
                ch = enc;
                try {
                    bin = new BufferedInputStream(new FileInputStream(getfile));
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    while ((c = bin.read()) != -1)
                        data.write(c);
                    r_enc = data.toString(ch);
                    bin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return r_enc;
            }
        } else {
            // str_set is never assigned, so a missing file yields null; callers must check for
            // null before using the text.
            return str_set;
        }

    }

    /**
     * Feeds the file in 4096-byte chunks to UniversalDetector until end of file or until the
     * detector reports it is done, then closes the input with dataEnd. When the detector names no
     * charset but the file was read, checkCharset_02 decides instead, and a null or empty answer
     * from it becomes "999999". If the file cannot be opened, the method returns null without
     * trying the fallback.
     */
    public static String detectFileEncoding(File f) {
        String encoding0 = null;
        byte[] buf = new byte[4096];
        int read = 1;
        boolean next_chk = false;
        try (FileInputStream fis = new FileInputStream(f)) {
            UniversalDetector detector = new UniversalDetector(null);
            // read runs before isDone is tested, so one more chunk may be read once the detector
            // is done; that chunk is not passed to it.
            while ((read = fis.read(buf)) > 0 && !detector.isDone()) {
                detector.handleData(buf, 0, read);
            }
            detector.dataEnd();
            encoding0 = detector.getDetectedCharset();
            detector.reset();
            // Set only after the try block finished without an IOException, so the byte round-trip
            // fallback never runs on a file that could not be read.
            next_chk = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (encoding0 == null) {
            if (next_chk == true) {
                String encoding02 = checkCharset_02(f);
                if (encoding02 == null) {
                    encoding0 = "999999";
                } else if (encoding02.equals("")) {
                    encoding0 = "999999";
                } else {
                    encoding0 = encoding02;
                }
            }
        } else {
            // A WINDOWS-1252 guess is replaced by SHIFT_JIS, so get_file_data_string decodes such
            // files as Shift_JIS.
            if (encoding0.equals("WINDOWS-1252")) {
                encoding0 = "SHIFT_JIS";
            }
        }
        return encoding0;
    }

    /**
     * Returns null for any language other than "ja", for a missing file and for an empty file.
     * Otherwise it returns one row per line, each row being that line's comma-separated fields.
     */
    public String[][] get_data_csv_ary(Context context, String language, String filename1) {
        String[][] bt_ary_00 = null;
        if (language != null && language.equals("ja")) {
            String dir_nm = null;
            dir_nm = get_system_dir(context);
            String bt_nm = get_file_data_string(filename1, dir_nm);
            if (bt_nm == null) {
                return bt_ary_00;
            } else {
                if (bt_nm.equals("")) {
                    return bt_ary_00;
                }
            }
            // The limit of -1 keeps trailing empty strings, and lines are split on "\n" only, so a
            // "\r" from CRLF line endings stays at the end of the last field.
            String[] bt_ary = bt_nm.split("\n", -1);
            // The outer array has one slot per line, and empty lines are skipped without moving
            // count, so unused slots are left at the end. For example "a,b,c\n\nd,e\n" splits into
            // 4 lines; rows 0 and 1 become [a,b,c] and [d,e], while rows 2 and 3 keep their
            // preallocated three-element arrays of nulls.
            bt_ary_00 = new String[bt_ary.length][3];
            int count = 0;
            for (int i = 0; i < bt_ary.length; i++) {
                if (bt_ary[i] != null) {
                    if (!bt_ary[i].equals("")) {
                        String[] str_ary01 = bt_ary[i].split(",", -1);
                        if (str_ary01[0] != null) {
                            // The row is replaced by the split result, so its length is the field
                            // count of the line, not the 3 used when the array was created.
                            bt_ary_00[count] = str_ary01;
                            count++;
                        }
                    }
                }
            }
        }
        return bt_ary_00;
    }

    /**
     * Returns a fixed table of 12 rows, each holding a number string, a language code and a
     * display name. The number column does not follow the row order (row 2 holds "9" for "ru"), so
     * a lookup by number has to search the table rather than use the number as an index.
     */
    public String[][] get_lang_ary() {
        String[][] bt_ary = new String[12][3];
        bt_ary[0][0] = "0";
        bt_ary[0][1] = "ja";
        bt_ary[0][2] = "日本";

        bt_ary[1][0] = "1";
        bt_ary[1][1] = "en";
        bt_ary[1][2] = "English";

        bt_ary[2][0] = "9";
        bt_ary[2][1] = "ru";
        bt_ary[2][2] = "русский";

        bt_ary[3][0] = "4";
        bt_ary[3][1] = "hi";
        bt_ary[3][2] = "हिन्दी";

        bt_ary[4][0] = "3";
        bt_ary[4][1] = "vi";
        bt_ary[4][2] = "Tiếng việt";

        bt_ary[5][0] = "10";
        bt_ary[5][1] = "zh";
        bt_ary[5][2] = "中国";

        bt_ary[6][0] = "2";
        bt_ary[6][1] = "zh-rTW";
        bt_ary[6][2] = "台灣";

        bt_ary[7][0] = "11";
        bt_ary[7][1] = "ko";
        bt_ary[7][2] = "한국";

        bt_ary[8][0] = "7";
        bt_ary[8][1] = "pt";
        bt_ary[8][2] = "Português";

        bt_ary[9][0] = "8";
        bt_ary[9][1] = "in";
        bt_ary[9][2] = "Indonesia";

        bt_ary[10][0] = "6";
        bt_ary[10][1] = "af";
        bt_ary[10][2] = "Afrikaans";

        bt_ary[11][0] = "5";
        bt_ary[11][1] = "fil";
        bt_ary[11][2] = "Filipino";

        return bt_ary;
    }

    /**
     * Round-trip test: the bytes are decoded and encoded again, and the charset is accepted only
     * if the result matches the original bytes exactly. The Shift_JIS test runs second and
     * overwrites a UTF8 result, so bytes that pass both tests are reported as "SHIFT_JIS". An
     * empty file passes both tests, so it gives "SHIFT_JIS", as does a file made only of ASCII
     * letters and digits.
     */
    public static String checkCharset_02(File file) {

        String strdata = null;
        byte[] bb = convertFile(file);

        try {
            String str = new String(bb, "UTF8");
            byte[] bb1 = str.getBytes("UTF8");
            // A failed UTF-8 round trip leaves null here; the Shift_JIS test can still set a
            // result.
            if (Arrays.equals(bb, bb1))
                strdata = "UTF8";
            else
                strdata = null;
        } catch (UnsupportedEncodingException e) {
        }

        try {
            String str = new String(bb, "Shift_JIS");
            byte[] bb1 = str.getBytes("Shift_JIS");
            // When the Shift_JIS round trip fails, nothing is reset, so an earlier "UTF8" result
            // is kept.
            if (Arrays.equals(bb, bb1))
                strdata = "SHIFT_JIS";
        } catch (UnsupportedEncodingException e) {
        }
        return strdata;
    }

    /**
     * Reads the whole file in 1024-byte chunks. Any exception is printed and the bytes read up to
     * that point are returned, which may be an empty array. read returns 0 only for a zero-length
     * buffer, so with this buffer the loop ends when read returns -1.
     */
    public static byte[] convertFile(File file) {
        ByteArrayOutputStream ret = new ByteArrayOutputStream();
        int res;
        byte[] buff = new byte[1024];

        try (FileInputStream is = new FileInputStream(file)) {
            while ((res = is.read(buff)) >= 0) {
                ret.write(buff, 0, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toByteArray();
    }


    /**
     * Returns the app's internal files directory plus "/" + define.SYSTEM_DIR and creates the
     * folder, with any parents, if it is missing. If mkdirs fails it returns "", and a path built
     * from that value, such as the one in get_file_data_string, becomes "/" + filename.
     */
    public String get_system_dir(Context context) {
        String path_00 = "";
        File filepath = null;

        path_00 = context.getFilesDir().getPath();

        path_00 = path_00 + "/" + define.SYSTEM_DIR;

        filepath = new File(path_00);

        if (!filepath.exists()) {
            boolean ret = filepath.mkdirs();
            if (ret == false) {
                path_00 = "";
            }
        }
        return path_00;
    }


    /**
     * Element 0 of the stored options picks the base path: 0 means internal storage, and 1 means
     * external storage when it is mounted, otherwise internal storage with a short msg_017 toast.
     * Any other number returns "". The directory is not created here.
     */
    public String get_seve_dir(Context context) {
        String pathname = "";
        String[] str_option = set_option.get_option(context);
        // parseInt throws NumberFormatException if element 0 is not integer text.
        int op00 = Integer.parseInt(str_option[0]);
        if (op00 == 0) {
            pathname = context.getFilesDir().getPath();
            pathname = pathname + "/" + folder_nm;
        } else if (op00 == 1) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 外部ストレージ（SDカードなど）がマウントされている時のみ、そのパスを使う
                // getExternalStorageDirectory ：SDカードのpathを取得
                pathname = Environment.getExternalStorageDirectory().getPath();
                pathname = pathname + "/" + folder_nm;
            } else {
                // SDカードが存在しないか、マウントされていない
                pathname = context.getFilesDir().getPath();
                pathname = pathname + "/" + folder_nm;
                Toast.makeText(context, context.getString(R.string.msg_017), Toast.LENGTH_SHORT).show();
            }
        }
        return pathname;
    }




    /**
     * Uses the device's default time zone and locale; every field except the year is zero-padded
     * to two digits.
     */
    public static String getNowDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        return simpleDateFormat.format(date);
    }

    /**
     * Returns the same instant as getNowDate, as a Date object instead of formatted text.
     */
    public static Date getNowDate_dt() {
        return new Date(System.currentTimeMillis());
    }

    /**
     * Same choice as option 1 of get_seve_dir, made without reading the stored option: external
     * storage when it is mounted, otherwise internal storage with the msg_017 toast.
     */
    public String get_seve_dir_sd(Context context) {
        String pathname = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 外部ストレージ（SDカードなど）がマウントされている時のみ、そのパスを使う
            // getExternalStorageDirectory ：SDカードのpathを取得
            pathname = Environment.getExternalStorageDirectory().getPath();
            pathname = pathname + "/" + folder_nm;
        } else {
            // SDカードが存在しないか、マウントされていない
            pathname = context.getFilesDir().getPath();
            pathname = pathname + "/" + folder_nm;
            Toast.makeText(context, context.getString(R.string.msg_017), Toast.LENGTH_SHORT).show();
        }
        return pathname;
    }

    /**
     * Splits "date time" text into six strings: year, month and day, then hour, minute and second.
     * For null or empty input nothing is stored in the array, so all six entries are null. The
     * date part must hold at least three "/" fields and any time part at least two ":" fields, or
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    public String[] ex_date(String input) {
        String[] date_day = new String[6];

        if (input != null && !input.equals("")) {
            String[] date_time = input.split(" ", -1);
            if (date_time.length >= 1) {
                // date_fchg pads each part, so a date part whose year, month and day are "987",
                // "1" and "2" yields "0987", "01" and "02".
                date_time[0] = date_fchg(date_time[0]);
                String[] date_ymd = date_time[0].split("/", -1);
                date_day[0] = date_ymd[0];
                date_day[1] = date_ymd[1];
                date_day[2] = date_ymd[2];
            } else {
                date_day[0] = "";
                date_day[1] = "";
                date_day[2] = "";
            }
            // With no time after the space (or no space at all), the three time entries are ""
            // rather than null.
            if (date_time.length >= 2) {
                // time_fchg pads only the two-field form: "9:5" becomes "09:05". A three-field
                // time such as "9:5:7" is left as it is.
                date_time[1] = time_fchg(date_time[1]);
                String[] date_hms = date_time[1].split(":", -1);
                date_day[3] = date_hms[0];
                date_day[4] = date_hms[1];
                // A time with only hours and minutes gets "0" as its seconds; for "14:05:30" the
                // seconds are "30".
                if (date_hms.length >= 3) {
                    date_day[5] = date_hms[2];
                } else {
                    date_day[5] = "0";
                }
            } else {
                date_day[3] = "";
                date_day[4] = "";
                date_day[5] = "";
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date(System.currentTimeMillis());
            input = simpleDateFormat.format(date);
        }
        return date_day;
    }

    /**
     * Pads only input with exactly three "/" fields. Each field is left-padded with zeros and cut
     * to its last 4, 2 or 2 characters, so a month of "1" becomes "01" and a month of "123"
     * becomes "23". Any other input is returned unchanged.
     */
    public String date_fchg(String input) {
        String[] date_ymd = input.split("/", -1);
        if (date_ymd.length == 3) {
            date_ymd[0] = "0000" + date_ymd[0];
            date_ymd[1] = "00" + date_ymd[1];
            date_ymd[2] = "00" + date_ymd[2];

            date_ymd[0] = date_ymd[0].substring(date_ymd[0].length() - 4, date_ymd[0].length());
            date_ymd[1] = date_ymd[1].substring(date_ymd[1].length() - 2, date_ymd[1].length());
            date_ymd[2] = date_ymd[2].substring(date_ymd[2].length() - 2, date_ymd[2].length());

            input = date_ymd[0] + "/" + date_ymd[1] + "/" + date_ymd[2];
        }
        return input;
    }

    /**
     * Pads only input with exactly two ":" fields to two digits each, keeping the last two
     * characters, so "123" becomes "23". Input with three fields is returned as it is.
     */
    public String time_fchg(String input) {
        String[] date_hms = input.split(":", -1);
        if (date_hms.length == 2) {

            date_hms[0] = "00" + date_hms[0];
            date_hms[1] = "00" + date_hms[1];

            date_hms[0] = date_hms[0].substring(date_hms[0].length() - 2, date_hms[0].length());
            date_hms[1] = date_hms[1].substring(date_hms[1].length() - 2, date_hms[1].length());

            input = date_hms[0] + ":" + date_hms[1];
        }
        return input;
    }

    /**
     * Removes everything from the last dot onward: "a.tar.gz" gives "a.tar", ".hidden" gives ""
     * and "memo" stays "memo". A null input gives "".
     */
    public String del_extension(String filename) {
        String rtn_ok = "";
        if (filename != null) {
            int ch = filename.lastIndexOf(".");
            if (ch >= 0) {
                rtn_ok = filename.substring(0, ch);
            } else {
                rtn_ok = filename;
            }
        }
        return rtn_ok;
    }

    /**
     * Makes sure the name ends in ".txt": "memo" and "memo." become "memo.txt", and "memo.TXT"
     * becomes "memo.txt". Other extensions are kept, so "memo.csv" becomes "memo.csv.txt". A null
     * input returns null and an empty input returns "".
     */
    public String chk_extension(String filename) {
        String rtn_ok = "";
        if (filename == null) {
            return null;
        }
        if (filename.equals("")) {
            return "";
        }

        int ch = filename.lastIndexOf(".");
        if (ch >= 0) {
            // The extension is lower-cased before comparing, so "TXT" and "Txt" are handled like
            // "txt".
            String extension = filename.substring(ch + 1, filename.length()).toLowerCase();
            if (extension.equals("")) {
                rtn_ok = filename.substring(0, ch);
            } else if (extension.equals("txt")) {
                rtn_ok = filename.substring(0, ch);
            } else {
                // txt以外の拡張子は残したまま.txtを付ける
                rtn_ok = filename;
            }
            rtn_ok = rtn_ok + ".txt";
        } else {
            rtn_ok = filename;
            rtn_ok = rtn_ok + ".txt";
        }
        return rtn_ok;
    }

    /**
     * Saves clip_str under the fixed key "key" in the private preference file named pref_nm. It
     * returns -1 and writes nothing if any argument is null, and 0 otherwise. apply writes in the
     * background, so a return of 0 does not mean the value is already on disk.
     */
    static int file_pref_save(Context context, String pref_nm, String clip_str) {
        int rtn_int = 0;
        if (context == null) rtn_int = -1;
        if (pref_nm == null) rtn_int = -1;
        if (clip_str == null) rtn_int = -1;

        if (rtn_int == 0) {
            SharedPreferences pref = context.getSharedPreferences(pref_nm, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            // 値の保存
            editor.putString("key", clip_str);

            // 保存したデータを反映
            editor.apply();
        }

        return rtn_int;
    }

    /**
     * Accepts an optional leading minus followed by one or more ASCII digits: "-12" passes, while
     * "+1", "1.5", "" and null fail. The range is not checked, so a string too long for
     * Integer.parseInt still passes.
     */
    static boolean isNumber(String num) {
        boolean is_ok = false;

        if (num != null) {
            String regex = "^-?[0-9]+$";
            Pattern patt = Pattern.compile(regex);
            Matcher mat = patt.matcher(num);
            if (mat.find()) {
                is_ok = true;
            }
        }
        return is_ok;
    }

    /**
     * Reads the value stored by file_pref_save under the same pref_nm. Unlike the save method,
     * context is not checked here, so it must not be null.
     */
    static String file_pref_open(Context context, String pref_nm) {
        SharedPreferences pref = context.getSharedPreferences(pref_nm, Context.MODE_PRIVATE);

        // キー"key"の値を取得、保存されていない場合は""が返る
        String stored_value = pref.getString("key", "");
        return stored_value;
    }

    /**
     * These fields hold R.color resource ids, not color values; they must be resolved through the
     * app's resources to get a color. They stay 0 until set_color matches a theme.
     */
    int colorPrimary;
    int colorPrimaryDark;
    int colorAccent;

    int app_title_textcolor;
    int app_icon_color;
    int app_icon_color02;
    int app_title_background;
    int app_title_background02;

    int app_menu_textcolor;
    int app_menu_background;

    int app_menu_main;
    int app_fragment_bg;
    int tab_sel_on;
    int tab_sel_off;
    int tag_bg;
    int list_sel_on;
    int list_sel_off;
    int button_01_color;
    int button_02_color;

    int color_text;
    int color_text_02;
    int color_edittext_line;
    int color_edittext_bg;

    /**
     * Maps theme "0" to "9" to one set of color resource ids, each set named by its own suffix,
     * and assigns them to every color field. It returns 1 on a match; any other string returns 0
     * and leaves the fields as they were. theme_no must not be null, because equals is called on
     * it.
     */
    public int set_color(String theme_no) {
        int rtn_int = 1;

        if (theme_no.equals("0")) {
            colorPrimary = R.color.colorPrimary_bs;
            colorPrimaryDark = R.color.colorPrimaryDark_bs;
            colorAccent = R.color.colorAccent_bs;
            app_title_textcolor = R.color.app_title_bs;
            app_icon_color = R.color.app_icon_bs;
            app_icon_color02 = R.color.app_icon_bs_02;
            app_title_background = R.color.app_title_bg_bs;
            app_title_background02 = R.color.app_title_bg_bs_02;
            app_menu_textcolor = R.color.menu_text_bs;
            app_menu_main = R.color.menu_main_bs;
            app_menu_background = R.color.menu_text_bg_bs;
            app_fragment_bg = R.color.app_fragment_bg_bs;
            tab_sel_on = R.color.tab_sel_on_bs;
            tab_sel_off = R.color.tab_sel_off_bs;
            tag_bg = R.color.tag_bg_bs;
            list_sel_on = R.color.list_sel_on_bs;
            list_sel_off = R.color.list_sel_off_bs;
            button_01_color = R.color.btn_sel_on_bs;
            button_02_color = R.color.btn_sel_off_bs;
            color_text = R.color.text_bs;
            color_text_02 = R.color.text_02_bs;
            color_edittext_line = R.color.edittext_line_bs;
            color_edittext_bg = R.color.edittext_bg_bs;
        } else if (theme_no.equals("1")) {
            colorPrimary = R.color.colorPrimary_ye;
            colorPrimaryDark = R.color.colorPrimaryDark_ye;
            colorAccent = R.color.colorAccent_ye;
            app_title_textcolor = R.color.app_title_ye;
            app_icon_color = R.color.app_icon_ye;
            app_icon_color02 = R.color.app_icon_ye_02;
            app_title_background = R.color.app_title_bg_ye;
            app_title_background02 = R.color.app_title_bg_ye_02;
            app_menu_textcolor = R.color.menu_text_ye;
            app_menu_main = R.color.menu_main_ye;
            app_menu_background = R.color.menu_text_bg_ye;
            app_fragment_bg = R.color.app_fragment_bg_ye;
            tab_sel_on = R.color.tab_sel_on_ye;
            tab_sel_off = R.color.tab_sel_off_ye;
            tag_bg = R.color.tag_bg_ye;
            list_sel_on = R.color.list_sel_on_ye;
            list_sel_off = R.color.list_sel_off_ye;
            button_01_color = R.color.btn_sel_on_ye;
            button_02_color = R.color.btn_sel_off_ye;
            color_text = R.color.text_ye;
            color_text_02 = R.color.text_02_ye;
            color_edittext_line = R.color.edittext_line_ye;
            color_edittext_bg = R.color.edittext_bg_ye;
        } else if (theme_no.equals("2")) {
            colorPrimary = R.color.colorPrimary_pi;
            colorPrimaryDark = R.color.colorPrimaryDark_pi;
            colorAccent = R.color.colorAccent_pi;
            app_title_textcolor = R.color.app_title_pi;
            app_icon_color = R.color.app_icon_pi;
            app_icon_color02 = R.color.app_icon_pi_02;
            app_title_background = R.color.app_title_bg_pi;
            app_title_background02 = R.color.app_title_bg_pi_02;
            app_menu_textcolor = R.color.menu_text_pi;
            app_menu_main = R.color.menu_main_pi;
            app_menu_background = R.color.menu_text_bg_pi;
            app_fragment_bg = R.color.app_fragment_bg_pi;
            tab_sel_on = R.color.tab_sel_on_pi;
            tab_sel_off = R.color.tab_sel_off_pi;
            tag_bg = R.color.tag_bg_pi;
            list_sel_on = R.color.list_sel_on_pi;
            list_sel_off = R.color.list_sel_off_pi;
            button_01_color = R.color.btn_sel_on_pi;
            button_02_color = R.color.btn_sel_off_pi;
            color_text = R.color.text_pi;
            color_text_02 = R.color.text_02_pi;
            color_edittext_line = R.color.edittext_line_pi;
            color_edittext_bg = R.color.edittext_bg_pi;
        } else if (theme_no.equals("3")) {
            colorPrimary = R.color.colorPrimary_gr;
            colorPrimaryDark = R.color.colorPrimaryDark_gr;
            colorAccent = R.color.colorAccent_gr;
            app_title_textcolor = R.color.app_title_gr;
            app_icon_color = R.color.app_icon_gr;
            app_icon_color02 = R.color.app_icon_gr_02;
            app_title_background = R.color.app_title_bg_gr;
            app_title_background02 = R.color.app_title_bg_gr_02;
            app_menu_textcolor = R.color.menu_text_gr;
            app_menu_main = R.color.menu_main_gr;
            app_menu_background = R.color.menu_text_bg_gr;
            app_fragment_bg = R.color.app_fragment_bg_gr;
            tab_sel_on = R.color.tab_sel_on_gr;
            tab_sel_off = R.color.tab_sel_off_gr;
            tag_bg = R.color.tag_bg_gr;
            list_sel_on = R.color.list_sel_on_gr;
            list_sel_off = R.color.list_sel_off_gr;
            button_01_color = R.color.btn_sel_on_gr;
            button_02_color = R.color.btn_sel_off_gr;
            color_text = R.color.text_gr;
            color_text_02 = R.color.text_02_gr;
            color_edittext_line = R.color.edittext_line_gr;
            color_edittext_bg = R.color.edittext_bg_gr;
        } else if (theme_no.equals("4")) {
            colorPrimary = R.color.colorPrimary_bl;
            colorPrimaryDark = R.color.colorPrimaryDark_bl;
            colorAccent = R.color.colorAccent_bl;
            app_title_textcolor = R.color.app_title_bl;
            app_icon_color = R.color.app_icon_bl;
            app_icon_color02 = R.color.app_icon_bl_02;
            app_title_background = R.color.app_title_bg_bl;
            app_title_background02 = R.color.app_title_bg_bl_02;
            app_menu_textcolor = R.color.menu_text_bl;
            app_menu_main = R.color.menu_main_bl;
            app_menu_background = R.color.menu_text_bg_bl;
            app_fragment_bg = R.color.app_fragment_bg_bl;
            tab_sel_on = R.color.tab_sel_on_bl;
            tab_sel_off = R.color.tab_sel_off_bl;
            tag_bg = R.color.tag_bg_bl;
            list_sel_on = R.color.list_sel_on_bl;
            list_sel_off = R.color.list_sel_off_bl;
            button_01_color = R.color.btn_sel_on_bl;
            button_02_color = R.color.btn_sel_off_bl;
            color_text = R.color.text_bl;
            color_text_02 = R.color.text_02_bl;
            color_edittext_line = R.color.edittext_line_bl;
            color_edittext_bg = R.color.edittext_bg_bl;
        } else if (theme_no.equals("5")) {
            colorPrimary = R.color.colorPrimary_blk;
            colorPrimaryDark = R.color.colorPrimaryDark_blk;
            colorAccent = R.color.colorAccent_blk;
            app_title_textcolor = R.color.app_title_blk;
            app_icon_color = R.color.app_icon_blk;
            app_icon_color02 = R.color.app_icon_blk_02;
            app_title_background = R.color.app_title_bg_blk;
            app_title_background02 = R.color.app_title_bg_blk_02;
            app_menu_textcolor = R.color.menu_text_blk;
            app_menu_main = R.color.menu_main_blk;
            app_menu_background = R.color.menu_text_bg_blk;
            app_fragment_bg = R.color.app_fragment_bg_blk;
            tab_sel_on = R.color.tab_sel_on_blk;
            tab_sel_off = R.color.tab_sel_off_blk;
            tag_bg = R.color.tag_bg_blk;
            list_sel_on = R.color.list_sel_on_blk;
            list_sel_off = R.color.list_sel_off_blk;
            button_01_color = R.color.btn_sel_on_blk;
            button_02_color = R.color.btn_sel_off_blk;
            color_text = R.color.text_blk;
            color_text_02 = R.color.text_02_blk;
            color_edittext_line = R.color.edittext_line_blk;
            color_edittext_bg = R.color.edittext_bg_blk;
        } else if (theme_no.equals("6")) {
            colorPrimary = R.color.colorPrimary_rd02;
            colorPrimaryDark = R.color.colorPrimaryDark_rd02;
            colorAccent = R.color.colorAccent_rd02;
            app_title_textcolor = R.color.app_title_rd02;
            app_icon_color = R.color.app_icon_rd02;
            app_icon_color02 = R.color.app_icon_rd02_02;
            app_title_background = R.color.app_title_bg_rd02;
            app_title_background02 = R.color.app_title_bg_rd02_02;
            app_menu_textcolor = R.color.menu_text_rd02;
            app_menu_main = R.color.menu_main_rd02;
            app_menu_background = R.color.menu_text_bg_rd02;
            app_fragment_bg = R.color.app_fragment_bg_rd02;
            tab_sel_on = R.color.tab_sel_on_rd02;
            tab_sel_off = R.color.tab_sel_off_rd02;
            tag_bg = R.color.tag_bg_rd02;
            list_sel_on = R.color.list_sel_on_rd02;
            list_sel_off = R.color.list_sel_off_rd02;
            button_01_color = R.color.btn_sel_on_rd02;
            button_02_color = R.color.btn_sel_off_rd02;
            color_text = R.color.text_rd02;
            color_text_02 = R.color.text_02_rd02;
            color_edittext_line = R.color.edittext_line_rd02;
            color_edittext_bg = R.color.edittext_bg_rd02;
        } else if (theme_no.equals("7")) {
            colorPrimary = R.color.colorPrimary_pi02;
            colorPrimaryDark = R.color.colorPrimaryDark_pi02;
            colorAccent = R.color.colorAccent_pi02;
            app_title_textcolor = R.color.app_title_pi02;
            app_icon_color = R.color.app_icon_pi02;
            app_icon_color02 = R.color.app_icon_pi02_02;
            app_title_background = R.color.app_title_bg_pi02;
            app_title_background02 = R.color.app_title_bg_pi02_02;
            app_menu_textcolor = R.color.menu_text_pi02;
            app_menu_main = R.color.menu_main_pi02;
            app_menu_background = R.color.menu_text_bg_pi02;
            app_fragment_bg = R.color.app_fragment_bg_pi02;
            tab_sel_on = R.color.tab_sel_on_pi02;
            tab_sel_off = R.color.tab_sel_off_pi02;
            tag_bg = R.color.tag_bg_pi02;
            list_sel_on = R.color.list_sel_on_pi02;
            list_sel_off = R.color.list_sel_off_pi02;
            button_01_color = R.color.btn_sel_on_pi02;
            button_02_color = R.color.btn_sel_off_pi02;
            color_text = R.color.text_pi02;
            color_text_02 = R.color.text_02_pi02;
            color_edittext_line = R.color.edittext_line_pi02;
            color_edittext_bg = R.color.edittext_bg_pi02;
        } else if (theme_no.equals("8")) {
            colorPrimary = R.color.colorPrimary_gr02;
            colorPrimaryDark = R.color.colorPrimaryDark_gr02;
            colorAccent = R.color.colorAccent_gr02;
            app_title_textcolor = R.color.app_title_gr02;
            app_icon_color = R.color.app_icon_gr02;
            app_icon_color02 = R.color.app_icon_gr02_02;
            app_title_background = R.color.app_title_bg_gr02;
            app_title_background02 = R.color.app_title_bg_gr02_02;
            app_menu_textcolor = R.color.menu_text_gr02;
            app_menu_main = R.color.menu_main_gr02;
            app_menu_background = R.color.menu_text_bg_gr02;
            app_fragment_bg = R.color.app_fragment_bg_gr02;
            tab_sel_on = R.color.tab_sel_on_gr02;
            tab_sel_off = R.color.tab_sel_off_gr02;
            tag_bg = R.color.tag_bg_gr02;
            list_sel_on = R.color.list_sel_on_gr02;
            list_sel_off = R.color.list_sel_off_gr02;
            button_01_color = R.color.btn_sel_on_gr02;
            button_02_color = R.color.btn_sel_off_gr02;
            color_text = R.color.text_gr02;
            color_text_02 = R.color.text_02_gr02;
            color_edittext_line = R.color.edittext_line_gr02;
            color_edittext_bg = R.color.edittext_bg_gr02;
        } else if (theme_no.equals("9")) {
            colorPrimary = R.color.colorPrimary_bl02;
            colorPrimaryDark = R.color.colorPrimaryDark_bl02;
            colorAccent = R.color.colorAccent_bl02;
            app_title_textcolor = R.color.app_title_bl02;
            app_icon_color = R.color.app_icon_bl02;
            app_icon_color02 = R.color.app_icon_bl02_02;
            app_title_background = R.color.app_title_bg_bl02;
            app_title_background02 = R.color.app_title_bg_bl02_02;
            app_menu_textcolor = R.color.menu_text_bl02;
            app_menu_main = R.color.menu_main_bl02;
            app_menu_background = R.color.menu_text_bg_bl02;
            app_fragment_bg = R.color.app_fragment_bg_bl02;
            tab_sel_on = R.color.tab_sel_on_bl02;
            tab_sel_off = R.color.tab_sel_off_bl02;
            tag_bg = R.color.tag_bg_bl02;
            list_sel_on = R.color.list_sel_on_bl02;
            list_sel_off = R.color.list_sel_off_bl02;
            button_01_color = R.color.btn_sel_on_bl02;
            button_02_color = R.color.btn_sel_off_bl02;
            color_text = R.color.text_bl02;
            color_text_02 = R.color.text_02_bl02;
            color_edittext_line = R.color.edittext_line_bl02;
            color_edittext_bg = R.color.edittext_bg_bl02;
        } else {
            // An unknown theme number only sets the return value; the fields keep the values from
            // any earlier call.
            rtn_int = 0;
        }
        return rtn_int;
    }

    /**
     * Uses the same 0 to 9 numbering as set_color but takes an int and returns an R.style id. Any
     * other value, such as -1 or 10, falls back to app_theme_base without reporting a failure,
     * unlike set_color.
     */
    public int get_theme_id(int theme_no) {
        int theme_id = R.style.app_theme_base;
        if (theme_no == 0) {
            theme_id = R.style.app_theme_base;
        } else if (theme_no == 1) {
            theme_id = R.style.app_theme_yellow;
        } else if (theme_no == 2) {
            theme_id = R.style.app_theme_pink;
        } else if (theme_no == 3) {
            theme_id = R.style.app_theme_green;
        } else if (theme_no == 4) {
            theme_id = R.style.app_theme_blue;
        } else if (theme_no == 5) {
            theme_id = R.style.app_theme_black;
        } else if (theme_no == 6) {
            theme_id = R.style.app_theme_red02;
        } else if (theme_no == 7) {
            theme_id = R.style.app_theme_pink02;
        } else if (theme_no == 8) {
            theme_id = R.style.app_theme_green02;
        } else if (theme_no == 9) {
            theme_id = R.style.app_theme_blue02;
        }
        return theme_id;
    }
}
