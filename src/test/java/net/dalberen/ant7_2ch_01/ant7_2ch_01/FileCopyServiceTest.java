/*
 * Starts both copy services with the same intent extras, then checks the copied file, the media
 * scan and how each service ends. A shadow replaces MediaScannerConnection.scanFile so that the
 * scan callback runs at once and the scanned paths are recorded. Before each test, write_memo
 * clears that record and writes the source memo.
 */
package net.dalberen.ant7_2ch_01.ant7_2ch_01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The two file copy services, started by an intent. */
@Config(shadows = FileCopyServiceTest.ScanCompletes.class)
public class FileCopyServiceTest extends AppTestBase {

    /** A media scan that completes at once, as the device's scanner does later. */
    @Implements(MediaScannerConnection.class)
    public static class ScanCompletes {
        /**
         * Static, so write_memo clears it before every test.
         */
        static final List<String> scanned = new ArrayList<>();

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mime_types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                scanned.add(path);
                // The callback runs within the call, so the service finishes its work before the
                // test checks it.
                callback.onScanCompleted(path, null);
            }
        }
    }

    static final String MEMO = "買い物メモ\n牛乳とパン";

    File save_dir;

    @Before
    public void write_memo() throws Exception {
        ScanCompletes.scanned.clear();
        // The services copy between folders under files/ant7_2ch, named by moto_dir and saki_dir.
        save_dir = new File(app.getFilesDir(), "ant7_2ch");
        new File(save_dir, "notes").mkdirs();
        Files.write(new File(save_dir, "notes/memo.txt").toPath(), MEMO.getBytes(StandardCharsets.UTF_8));
    }

    Intent start(Class<?> service, String moto_file_nm) {
        // The intent asks for notes/memo.txt to be copied to backup/copy.txt, with mode_flg 0.
        app.startService(new Intent(app, service).putExtra("mode_flg", 0).putExtra("moto_file_nm", moto_file_nm)
                .putExtra("saki_file_nm", "copy.txt").putExtra("moto_dir", "notes").putExtra("saki_dir", "backup"));
        // Returns the intent as Robolectric recorded it, so the later stop check can compare
        // against it.
        return shadowOf(app).getNextStartedService();
    }

    String copy() throws Exception {
        return new String(Files.readAllBytes(new File(save_dir, "backup/copy.txt").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void service_file_copy_copies_scans_and_stops() throws Exception {
        Intent intent = start(Service_file_copy.class, "memo.txt");
        // startCommand runs the copy on the test thread, with startId 1.
        Robolectric.buildService(Service_file_copy.class, intent).create().startCommand(0, 1);

        assertEquals(MEMO, copy());
        assertEquals(List.of(new File(save_dir, "backup/copy.txt").getAbsolutePath()), ScanCompletes.scanned);
        // Service_file_copy stops itself after the copy.
        assertEquals(intent, shadowOf(app).getNextStoppedService());
    }

    @Test
    public void intent_service_file_copy_copies_scans_and_leaves_the_foreground() throws Exception {
        Intent intent = start(IntentService_file_copy.class, "memo.txt");
        IntentService_file_copy service = Robolectric.buildService(IntentService_file_copy.class, intent).create().get();
        // Once created, the service runs in the foreground with a notification attached.
        assertTrue(shadowOf(service).isLastForegroundNotificationAttached());

        // onHandleIntent is called directly, on the test thread.
        service.onHandleIntent(intent);

        assertEquals(MEMO, copy());
        assertEquals(1, ScanCompletes.scanned.size());
        // The service leaves the foreground when the copy is done.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void a_copy_request_without_a_file_name_copies_nothing() {
        // With no source name, nothing is copied, no backup folder is made and nothing is scanned,
        // but the service still stops.
        Intent intent = start(Service_file_copy.class, null);
        Robolectric.buildService(Service_file_copy.class, intent).create().startCommand(0, 1);

        assertFalse(new File(save_dir, "backup").exists());
        assertTrue(ScanCompletes.scanned.isEmpty());
        assertEquals(intent, shadowOf(app).getNextStoppedService());
    }
}
