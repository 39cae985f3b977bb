/*
 * Checks the log path end to end. LogUtil writes lines through FileLogger into its log directory.
 * LogUploader then zips them, sends the zip to a LoopbackFtp under Logs/<user id>, and deletes the
 * local copies. A second test checks that cleanOldLogs returns true when external storage is
 * unmounted.
 */
package com.mitetro.mplus.service;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.mitetro.mplus.LoopbackFtp;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.data.UserLab;
import com.mitetro.mplus.storage.FileLogger;
import com.mitetro.mplus.util.LogUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    @Test
    public void logLinesAreZippedUploadedAndDeleted() throws Exception {
        // External storage is reported as mounted; the second test covers the unmounted case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // UserLab hands the id to HttpApiImpl, which reads the backend address once: set it as the backend tests do
        TestBackend.start().stop();
        // The user id names the remote folder, Logs/u7 below.
        UserLab.getInstance().setUserId("u7");
        // Started before logging and stopped in finally, so it ends even when an assertion fails.
        LoopbackFtp ftp = new LoopbackFtp();
        try {
            LogUtil.logInfo("LogUploaderTest", "first line");
            LogUtil.logWarn("LogUploaderTest", "second line");
            File logDir = new File(FileLogger.getInstance().getLogDir());
            // Lines reach disk asynchronously, so the upload starts only once some file holds the
            // second line.
            await(() -> logDir.list() != null && anyHas(logDir, "second line"));

            new LogUploader().startLogUploads(RuntimeEnvironment.getApplication());
            File remoteDir = new File(ftp.home, "Logs/u7");
            // Done means exactly one file has arrived remotely and no local file still holds the
            // line, so both the upload and the deletion finished.
            await(() -> remoteDir.list() != null && remoteDir.list().length == 1 && !anyHas(logDir, "second line"));

            File zip = remoteDir.listFiles()[0];
            // The name is "Logzip", then 14 digits, then ".zip".
            assertTrue(zip.getName().matches("Logzip\\d{14}\\.zip"));
            try (ZipFile entries = new ZipFile(zip)) {
                ZipEntry entry = entries.entries().nextElement();
                String lines = new String(entries.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(entry.getName(), lines.contains("second line"));
                // each line ends with its level: message----tag----level
                assertTrue(lines, lines.contains("second line----LogUploaderTest----w"));
            }
            // The zip itself is gone locally as well, not only the raw log.
            assertFalse(new File(logDir, zip.getName()).exists());
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void sweepingOldLogsWithoutStorageLeavesTheCallerRunning() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // cleanOldLogs must report true even though storage is unmounted.
        assertTrue(new FileLogger().cleanOldLogs(new Date()));
    }

    /**
     * Callers check list() first, because listFiles() returns null for a missing directory.
     */
    private static boolean anyHas(File dir, String text) {
        for (File f : dir.listFiles()) {
            if (read(f).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A file the uploader removes between listing and reading reads as empty instead of
            // failing the wait.
            return "";
        }
    }
}
