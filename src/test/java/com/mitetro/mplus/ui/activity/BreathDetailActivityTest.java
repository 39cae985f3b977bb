/*
 * Checks the breath detail screen end to end. A breath file sits under the LoopbackFtp home, and a
 * BackendServer row names it together with its MD5. BreathDetailActivity fetches, checks and
 * decodes the file, then adds one chart. The test starts what logicService would, builds the
 * screen from a night bean and a BreathInfo, and checks the sample window cut around the event. It
 * also covers an event near the file's end, where samples past the data stay 0.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mitetro.mplus.LoopbackFtp;
import com.mitetro.mplus.TestBackend;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.data.BreathInfo;
import com.mitetro.mplus.http.HttpRequestManager;
import com.mitetro.mplus.http.HttpWorker;
import com.mitetro.mplus.model.DayHistoryBean;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.tools.FileHash;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import mplus.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BreathDetailActivityTest {

    @Test
    public void breathFileIsFetchedByFtpCheckedAndDrawn() throws Exception {
        BackendServer server = TestBackend.start();
        LoopbackFtp ftp = new LoopbackFtp();
        try {
            // one record at second 0 with 40 values
            ByteBuffer data = ByteBuffer.allocate(12 + 40 * 4).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(0).putInt(40);
            for (int i = 0; i < 40; i++) {
                // Value i is i * 0.5, so index 39 holds 19.5.
                data.putFloat(i * 0.5f);
            }
            File file = new File(ftp.home, "breath/n1.dat");
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data.array());
            // The md5sum lets the screen check the downloaded file, and sleepID ties the row to
            // night n1.
            server.insert("BreathLogSum", "{\"sleepID\":\"n1\",\"filename\":\"breath/n1.dat\",\"md5sum\":\""
                    + FileHash.getFileMd5(file.getPath()) + "\"}");
            // what logicService starts: the event poll, the data manager and one HTTP worker
            EventCentre.getInstance().startPolling();
            SleepDataManager.getInstance().init(RuntimeEnvironment.getApplication());
            SleepDataManager.getInstance().setUserId("u1");
            // HttpWorker threads live on across tests in the JVM, so the manager is initialised
            // only when none is running.
            if (Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof HttpWorker)) {
                HttpRequestManager.getInstance().init(RuntimeEnvironment.getApplication());
            }

            DayHistoryBean night = new DayHistoryBean();
            night.setSleepId("n1");
            night.setDate(2612142300L);
            BreathInfo event = new BreathInfo();
            event.startTime = "23:30:00";
            event.duration = 20;
            event.startIndex = 10;
            // The event covers sample indices 10 to 20.
            event.endIndex = 20;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreathDetailActivity.class)
                    .putExtra("bean", night).putExtra("breath", event);
            BreathDetailActivity activity = Robolectric.buildActivity(BreathDetailActivity.class, intent).setup().get();

            await(() -> activity.chartContainer.getChildCount() == 1);
            // The file holds one record, which gives one breath event.
            assertEquals(1, activity.breathEvent.getCount());
            // The window runs from startIndex − 10 to endIndex + 8, here indices 0 to 28, which is
            // 29 samples starting 0, 0.5, 1.
            assertEquals(29, activity.samples.length);
            assertArrayEquals(new float[] {0f, 0.5f, 1f}, java.util.Arrays.copyOf(activity.samples, 3), 0f);

            // an event that ends near the end of the file: the samples past it stay 0
            event.startIndex = 30;
            // The window is now indices 20 to 46 (27 samples), but the file holds only indices 0
            // to 39.
            event.endIndex = 38;
            BreathDetailActivity late = Robolectric.buildActivity(BreathDetailActivity.class,
                    new Intent(intent).putExtra("breath", event)).setup().get();
            await(() -> late.chartContainer.getChildCount() == 1);
            assertEquals(27, late.samples.length);
            // samples[19] is index 39, the last value 19.5; samples[20] is index 40, past the
            // data, so it reads 0.
            assertEquals(19.5f, late.samples[19], 0f);
            assertEquals(0f, late.samples[20], 0f);
        } finally {
            // Both servers stop here even when an assertion fails.
            ftp.stop();
            server.stop();
        }
    }
}
