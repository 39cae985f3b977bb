package com.mitetro.mplus.service;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitetro.mplus.bt.event.*;
import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.data.model.OtaInfoModel;
import com.mitetro.mplus.event.message.ObjectStartInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mplus.device.BedsideDevice;

@RunWith(RobolectricTestRunner.class)
public class DeviceScratchTest {
    @Test
    public void all() throws Exception {
        BedsideDevice device = new BedsideDevice(RuntimeEnvironment.getApplication(), "BC:E5:9F:00:00:02", true);
        Robolectric.buildService(logicService.class).create();
        List<BtMessage> seen = new ArrayList<>();
        EventHandler rec = m -> { seen.add(m); System.out.println("EV " + m.getCode() + " " + m); return false; };
        for (int c = 201; c <= 233; c++) if (c != 233) EventCentre.getInstance().addHandler(c, rec);
        device.attach();
        BtMonitor.getInstance().connectToAddress("BC:E5:9F:00:00:02");
        idle(1500);
        SleepDataManager m = SleepDataManager.getInstance();
        m.sendCalibrate(); idle(300);
        m.sendBreathData("HomeNet", "bad", 0); idle(300);
        m.sendBreathData("CafeFree", "", 2); idle(300);
        System.out.println("SSID " + device.getSsid());
        m.startSession(); idle(300);
        m.requestSync(); idle(300);
        ItemRecord r = new ItemRecord(); r.setRowCount(615); r.setColCount(1); r.setTitle("Piano"); r.setSelected(true);
        m.sendSettings(r); idle(300); m.startSession(); idle(300);
        m.sendCommand("Waves", 0); idle(300); System.out.println("PLAY " + device.getPlaying());
        m.startMonitoring(); idle(700); m.stopMonitoring(); idle(300);
        device.setMinuteMillis(10);
        ObjectStartInfo o = new ObjectStartInfo(); o.setObjectId("sleep42");
        m.setUserId("user7");
        EventCentre.getInstance().attachEvent(1019, o); idle(200);
        m.requestStopSensor(); idle(3000);
        device.endNight(); idle(1000);
        for (BtMessage b : seen) {
            if (b instanceof BtDeviceListMsg) for (BtScanResult s : ((BtDeviceListMsg) b).getDevices()) System.out.println("WIFI " + s.address + " " + s.type + " " + s.rssi);
            if (b instanceof BtCodeMsg) System.out.println("CODE " + b.getCode() + " " + ((BtCodeMsg) b).getStatusCode());
            if (b instanceof BtDeviceItemsMsg) for (ItemRecord i : ((BtDeviceItemsMsg) b).getItems()) System.out.println("ALARM " + i.getRowCount() + " " + i.getColCount() + " " + i.getTitle() + " " + i.isSelected());
            if (b instanceof BtNamesMsg) System.out.println("RINGS " + ((BtNamesMsg) b).getNames());
            if (b instanceof BtPacketMsg) System.out.println("212 " + ((BtPacketMsg) b).getTag() + " len " + ((BtPacketMsg) b).getLength() + " end " + ((BtPacketMsg) b).getSeq());
            if (b instanceof BtCollectMsg) System.out.println("222 " + ((BtCollectMsg) b).getTitle() + " ahi " + ((BtCollectMsg) b).getRatio() + " n " + ((BtCollectMsg) b).getItems().length + " " + ((BtCollectMsg) b).getLabel());
            if (b instanceof ScoreMessage) System.out.println("223 " + ((ScoreMessage) b).getSleepId() + " total " + ((ScoreMessage) b).getTotalSleepScore() + " deep " + ((ScoreMessage) b).getDeepSleepScore());
            if (b instanceof BtSessionMsg) System.out.println("224 " + ((BtSessionMsg) b).getSleepId() + " " + ((BtSessionMsg) b).getUserId() + " n " + ((BtSessionMsg) b).getSegments().size());
        }
        seen.clear();
        device.setBattery(20, 1); idle(300);
        m.sendDeviceRecord(new OtaInfoModel()); idle(300);
        device.setBattery(90, 2); idle(300);
        m.sendDeviceRecord(new OtaInfoModel()); idle(4500);
        for (BtMessage b : seen) {
            if (b instanceof BtUploadProgressMsg) System.out.println("229 " + ((BtUploadProgressMsg) b).getProgress());
            if (b instanceof BtUpdateStateMsg) System.out.println("230 " + ((BtUpdateStateMsg) b).getState() + " " + ((BtUpdateStateMsg) b).getMsg());
            if (b instanceof BtDeviceInfoMsg) System.out.println("218 bat " + ((BtDeviceInfoMsg) b).getBatteryLevel() + " upd " + ((BtDeviceInfoMsg) b).isUpdating() + " sleep " + ((BtDeviceInfoMsg) b).isSleepStart() + " " + ((BtDeviceInfoMsg) b).getSleepId());
        }
        for (String s : device.received) System.out.println("RCV " + s);
        device.powerOff();
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
