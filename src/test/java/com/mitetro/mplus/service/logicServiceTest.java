/*
 * Checks that creating logicService registers its EventCentre handlers. A discovery result reaches
 * BtMonitor, and device text reaches SleepDataManager, which then starts assessing.
 */
package com.mitetro.mplus.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.mitetro.mplus.bt.event.BtDeviceMsg;
import com.mitetro.mplus.bt.event.BtStringMsg;
import com.mitetro.mplus.bt.event.EventCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class logicServiceTest {

    @Test
    public void startRegistersTheHandlers() {
        Robolectric.buildService(logicService.class).create();
        // Precondition: assessing starts only once the 204 frame is handled.
        assertFalse(SleepDataManager.getInstance().isAssessing());

        // a device found in discovery (1032) reaches BtMonitor
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("BC:E5:9F:00:00:01");
        EventCentre.getInstance().attachEvent(1032, new BtDeviceMsg(device));
        // device text (1012) reaches SleepDataManager, whose parser posts 204, which it handles too
        EventCentre.getInstance().attachEvent(1012, new BtStringMsg("<B><204>{\"code\":0}<E>"));
        // The first dispatch delivers 1032 and 1012. Parsing the 1012 text attaches 204 during
        // that dispatch, and the second dispatch delivers it.
        EventCentre.getInstance().dispatchEvents();
        EventCentre.getInstance().dispatchEvents();

        assertTrue(BtMonitor.getInstance().devices.contains(device));
        assertTrue(SleepDataManager.getInstance().isAssessing());
    }
}
