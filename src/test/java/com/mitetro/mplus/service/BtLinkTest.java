/*
 * Drives a full link to a BedsideDevice built for MAC. Creating logicService wires the handlers,
 * BtMonitor connects, and the test watches the event stream first for device info and then for a
 * disconnect. Heartbeats must hold the link past the 5 s watchdog, and stopping them must drop it
 * within 8 s.
 */
package com.mitetro.mplus.service;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitetro.mplus.bt.event.BtConnectMsg;
import com.mitetro.mplus.bt.event.BtDeviceInfoMsg;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventCentre;
import com.mitetro.mplus.bt.event.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mplus.device.BedsideDevice;

@RunWith(RobolectricTestRunner.class)
public class BtLinkTest {
    private static final String MAC = "BC:E5:9F:00:00:01";

    @Test
    public void linkComesUpOnTheHeartbeatAndDropsWithoutIt() throws Exception {
        // attach() is called only after the service and the recorder are in place.
        BedsideDevice device = new BedsideDevice(RuntimeEnvironment.getApplication(), MAC, true);
        // Creating logicService registers the app's EventCentre handlers, which BtMonitor and
        // SleepDataManager need in order to react to the link.
        Robolectric.buildService(logicService.class).create();
        List<BtMessage> seen = new ArrayList<>();
        EventHandler recorder = m -> {
            seen.add(m);
            return false;
        };
        EventCentre.getInstance().addHandler(218, recorder);
        EventCentre.getInstance().addHandler(1001, recorder);
        device.attach();

        // as MainActivity and DeviceActivity do with the saved device address
        assertEquals(BtResult.eErrorBTSucceed, BtMonitor.getInstance().connectToAddress(MAC));
        // Only device info carrying this MAC counts as the link being up.
        await(() -> seen.stream().anyMatch(m -> m instanceof BtDeviceInfoMsg
                && MAC.equals(((BtDeviceInfoMsg) m).getAddr())));
        assertEquals(ConnectionState.eConnected, BtMonitor.getInstance().getState());
        // The serial is "MP" plus the MAC without colons, here MPBCE59F000001.
        assertEquals("MP" + MAC.replace(":", ""), SleepDataManager.getInstance().getDeviceSn());

        // heartbeats keep the link past the 5 s watchdog
        long end = System.currentTimeMillis() + 6500;
        // 6.5 s is longer than the 5 s watchdog, so still being connected afterwards shows that
        // heartbeats renewed the link.
        await(() -> System.currentTimeMillis() > end);
        assertEquals(ConnectionState.eConnected, BtMonitor.getInstance().getState());

        device.stopHeartbeat();
        long stopped = System.currentTimeMillis();
        await(() -> seen.stream().anyMatch(m -> m instanceof BtConnectMsg
                && ((BtConnectMsg) m).getStatus() == ConnectionState.eDisconnected));
        assertEquals(ConnectionState.eDisconnected, BtMonitor.getInstance().getState());
        // Measured from the moment the heartbeats stopped: the drop must come within 8 s, which
        // leaves room past the 5 s watchdog for looper delay.
        assertTrue(System.currentTimeMillis() - stopped < 8000);
        device.powerOff();
    }
}
