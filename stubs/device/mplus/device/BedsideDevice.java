// Stand-in for the M+ bedside device, behind Robolectric's Bluetooth shadows (see the class comment).
package mplus.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.mitetro.mplus.service.BtUuids;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the M+ bedside device: a plain simulated device behind Robolectric's Bluetooth
 * shadows. It appears as a bonded or discoverable BluetoothDevice with a BC:E5:9F address, plays the
 * RFCOMM server end of the one shared socket (its input feeder and output sink) once the app has
 * connected, and speaks the tagged frames protocol/MessageParser reads, <B><code>json<E>. It keeps
 * its own state (battery and power, Wi-Fi and a scan list, alarms and rings, a night in progress,
 * firmware and update progress) and answers each command from it (notes/device.md section 4),
 * sends the heartbeat 233 and, after a night, the night's frames 212, 222, 223 and 224.
 * All frames are written by the device's one thread, so the app's end of the pipe sees a live writer.
 */
public class BedsideDevice {
    public static final String NAME = "M+";
    private static final Pattern TAG = Pattern.compile("<(\\d+)>");

    private final BluetoothDevice device;
    /** Every frame the phone sent, as "code payload". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final Context context;
    private final BluetoothAdapter adapter;
    private final Queue<Task> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean heartbeat = true;
    private volatile boolean running;
    private Thread thread;
    private BluetoothSocket socket;
    private PipedOutputStream toApp;
    private boolean linked;

    // device state, touched only by the device thread once attached
    private final String serial;
    private int battery = 80;
    private int power = 2; // BatteryStatu: 2 = on mains power
    private String version = "1.4.1900";
    private String romVersion = "2.0.1";
    private final Map<String, String[]> networks = new LinkedHashMap<>(); // ssid -> capa, password, bssid, bars 0-3
    private volatile String ssid = "HomeNet";
    private int wifiState = 0;
    private final List<JSONObject> alarms = new ArrayList<>();
    private final List<String> rings = Arrays.asList("Birds", "Waves", "Piano");
    private boolean realtime;
    private boolean confirm; // 202 is owed: sent with the next wave after 220
    private boolean collecting;
    private float temp = 23.5f;
    private float humidity = 45f;
    private int batch;
    private long nextBeat, nextWave, nextMinute, otaNext;
    private long minuteMs = 60000;
    private long nightStart;
    private String userId = "";
    private String sleepId = "";
    private final List<Integer> stages = new ArrayList<>();
    private final List<float[]> env = new ArrayList<>();
    private final List<int[]> events = new ArrayList<>();
    private Random breathing;
    private int otaProgress = -1;
    private float otaSize;
    private String otaVersion, otaRom;

    /** Switches the adapter on and makes the device known: bonded already, or open to pairing. */
    public BedsideDevice(Context context, String address, boolean bonded) throws JSONException {
        this.context = context;
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setCreatedBond(true); // accepts Just-Works pairing
        if (bonded) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            addBonded();
        }
        serial = "MP" + address.replace(":", "");
        networks.put("HomeNet", new String[]{"[WPA2-PSK-CCMP][ESS]", "sleepwell", "bc:e5:9f:10:00:01", "3"});
        networks.put("Office-5G", new String[]{"[WPA-PSK-TKIP][WPA2-PSK-CCMP][ESS]", "office123", "bc:e5:9f:10:00:02", "2"});
        networks.put("CafeFree", new String[]{"[ESS]", "", "bc:e5:9f:10:00:03", "1"});
        alarms.add(new JSONObject().put("time", 700).put("type", 0).put("ring", "Birds").put("on", true));
        alarms.add(new JSONObject().put("time", 830).put("type", 1).put("ring", "Waves").put("on", false));
    }

    /** Answers an inquiry: while the phone is discovering, it hears ACTION_FOUND for this device. */
    public void discover() {
        if (adapter.isDiscovering()) {
            broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
    }

    /** Powers the device on: it takes the shared RFCOMM socket and serves it until powerOff. */
    public void attach() throws IOException {
        socket = device.createRfcommSocketToServiceRecord(BtUuids.SPP_UUID);
        toApp = shadowOf(socket).getInputStreamFeeder();
        running = true;
        thread = new Thread(this::run, "bedside-device");
        thread.start();
    }

    /** The device goes dead: no more frames, and the phone's read ends. */
    public void powerOff() throws InterruptedException {
        running = false;
        thread.join(2000);
    }

    /** Stops the 233 heartbeat, as a hung device would; the link stays open. */
    public void stopHeartbeat() {
        heartbeat = false;
    }

    /** How long one recorded minute of a night lasts here (60000 ms by default). */
    public void setMinuteMillis(long ms) {
        tasks.add(() -> minuteMs = ms);
    }

    /** Battery level in % and BatteryStatu (2 = on mains); the device reports the change with 218. */
    public void setBattery(int level, int status) {
        tasks.add(() -> {
            battery = level;
            power = status;
            if (linked) send(218, status());
        });
    }

    /** The firmware version the device reports in 218 (1.4.1900 by default). */
    public void setVersion(String v) {
        tasks.add(() -> version = v);
    }

    public String getSsid() {
        return ssid;
    }

    private interface Task {
        void run() throws IOException, JSONException;
    }

    private void run() {
        PipedInputStream fromApp = shadowOf(socket).getOutputStreamSink();
        StringBuilder in = new StringBuilder();
        byte[] buf = new byte[1024];
        try {
            while (running) {
                for (Task t; (t = tasks.poll()) != null; ) t.run();
                if (device.getBondState() == BluetoothDevice.BOND_BONDED
                        && !adapter.getBondedDevices().contains(device)) {
                    addBonded(); // pairing the phone asked for (createBond) is done
                    broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
                }
                if (socket.isConnected() && !linked) {
                    linked = true;
                    send(218, status()); // 217 follows when the phone asks (12), as device.md 6.1 has it
                } else if (!socket.isConnected() && linked) {
                    break; // the phone closed the link
                }
                if (linked) {
                    int n = fromApp.available();
                    if (n > 0) {
                        n = fromApp.read(buf, 0, Math.min(n, buf.length));
                        in.append(new String(buf, 0, n, StandardCharsets.UTF_8));
                    }
                    for (int e; (e = in.indexOf("<E>")) >= 0; ) {
                        String frame = in.substring(0, e);
                        in.delete(0, e + 3);
                        int b = frame.lastIndexOf("<B>");
                        Matcher m = TAG.matcher(b < 0 ? "" : frame.substring(b + 3)); // text before <B> is dropped
                        if (m.find()) {
                            int code = Integer.parseInt(m.group(1));
                            String body = m.replaceAll("");
                            received.add(code + " " + body);
                            try {
                                handle(code, body.isEmpty() ? new JSONObject() : new JSONObject(body));
                            } catch (JSONException ignored) {
                                // a frame the device cannot read is dropped
                            }
                        }
                    }
                    tick(System.currentTimeMillis());
                }
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException | JSONException e) {
            e.printStackTrace();
        } finally {
            linked = false;
            try {
                toApp.close(); // the phone's blocked read ends, as on a real dropped link
            } catch (IOException ignored) {
            }
        }
    }

    private void tick(long now) throws IOException, JSONException {
        if (heartbeat && now >= nextBeat) {
            send(233, null);
            nextBeat = now + 1500;
        }
        if (realtime && now >= nextWave) {
            JSONArray wave = new JSONArray();
            for (int i = 0; i < 10; i++) {
                wave.put((int) (50 + 40 * Math.sin((batch * 10 + i) * Math.PI / 25)));
            }
            send(211, new JSONObject().put("code", batch).put("data", wave));
            if (confirm) {
                reply(202, 0, "");
                confirm = false;
            }
            if (batch++ % 5 == 0) {
                send(213, new JSONObject().put("temp", temp).put("humidity", humidity));
            }
            nextWave = now + 200;
        }
        if (nightStart > 0 && now >= nextMinute) {
            recordMinute(stages.size());
            nextMinute += minuteMs;
        }
        if (otaProgress >= 0 && now >= otaNext) {
            if (otaProgress < 100) {
                otaProgress += 10;
                send(229, new JSONObject().put("progress", otaProgress).put("size", otaSize));
                otaNext = now + 300;
            } else {
                send(230, new JSONObject().put("type", 2).put("msg", "installing").put("size", otaSize));
                if (!otaVersion.isEmpty()) version = otaVersion;
                if (!otaRom.isEmpty()) romVersion = otaRom;
                otaProgress = -1;
                send(218, status());
            }
        }
    }

    private void handle(int code, JSONObject in) throws IOException, JSONException {
        switch (code) {
            case 2: realtime = true; break; // 202 follows once the data flows, after 220
            case 3: realtime = false; reply(203, 0, ""); break;
            case 4: startNight(in.getString("userId"), in.getString("sleepId")); break;
            case 5: stopNight(); break;
            case 8: joinWifi(in.getString("ssid"), in.optString("password")); break;
            case 9: send(216, scanList()); break;
            case 10: collecting = true; reply(214, 0, ""); break;
            case 11: collecting = false; reply(215, 0, ""); break;
            case 12: send(217, wifi()); break;
            case 13: send(218, status()); break;
            case 17: startOta(in); break;
            case 18: reply(220, 0, ""); confirm = true; break;
            case 19: saveAlarm(in); break;
            case 20: send(226, new JSONObject().put("alarms", new JSONArray(alarms))); break;
            case 21: send(227, new JSONObject().put("rings", new JSONArray(rings))); break;
            case 22: reply(228, rings.contains(in.getString("ring")) ? 0 : 1, ""); break; // 0 for a known ring, 1 for an unknown one
            default: break; // 1 (error report), 16 (ack) and 25 (reset request) need no answer
        }
    }

    private JSONObject status() throws JSONException {
        boolean night = nightStart > 0;
        return new JSONObject().put("Sleep", night).put("Realtime", realtime).put("Breath", collecting)
                .put("Sensor", night).put("add", device.getAddress()).put("name", NAME)
                .put("BatteryLevel", battery).put("BatteryStatu", power).put("serialno", serial)
                .put("version", version).put("code", 0).put("userId", userId).put("sleepId", sleepId)
                .put("netEnable", ssid.isEmpty() || wifiState != 0 ? 1 : 0).put("RomVer", romVersion)
                .put("uploadRom", otaProgress >= 0).put("prog", Math.max(otaProgress, 0));
    }

    private JSONObject wifi() throws JSONException {
        return new JSONObject().put("isOpen", true).put("ssid", "\"" + ssid + "\"")
                .put("state", wifiState).put("netCollect", 0);
    }

    private JSONObject scanList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String[]> net : networks.entrySet()) {
            String[] v = net.getValue();
            list.put(new JSONObject().put("SSID", net.getKey()).put("BSSID", v[2]).put("capa", v[0])
                    .put("level", Integer.parseInt(v[3])));
        }
        return new JSONObject().put("wifilist", list);
    }

    private void joinWifi(String name, String password) throws IOException, JSONException {
        String[] net = networks.get(name);
        if (net == null) {
            wifiState = 2;
            reply(209, 2, "network not found");
        } else if (!net[1].isEmpty() && !net[1].equals(password)) {
            reply(209, 1, "wrong password");
            return; // still on the network it had
        } else {
            ssid = name;
            wifiState = 0;
            reply(209, 0, "");
        }
        send(217, wifi());
    }

    private void saveAlarm(JSONObject alarm) throws IOException, JSONException {
        int type = alarm.getInt("type");
        alarms.removeIf(a -> a.optInt("type") == type); // one alarm per type
        alarms.add(alarm);
        send(225, new JSONObject().put("status", 0).put("msg", "saved").put("dateType", type));
    }

    private void startOta(JSONObject in) throws IOException, JSONException {
        if (battery < 30 || power != 2) {
            send(230, new JSONObject().put("type", 6).put("msg", "battery below 30% or not on power"));
            return;
        }
        otaSize = (float) (in.optDouble("size", 0) + in.optDouble("AppSize", 0));
        otaVersion = in.optString("EndAppVer");
        otaRom = in.optString("endVer");
        otaProgress = 0;
        otaNext = System.currentTimeMillis() + 300;
        send(218, status());
    }

    private void startNight(String user, String sleep) throws IOException, JSONException {
        userId = user;
        sleepId = sleep;
        stages.clear();
        env.clear();
        events.clear();
        breathing = new Random(sleep.hashCode());
        nightStart = System.currentTimeMillis();
        nextMinute = nightStart + minuteMs;
        reply(204, 0, "");
    }

    /** One minute of the night: a sleep stage as the app reads it (0 awake, 2 light, 3 REM, 4 deep), a room sample, maybe a breath event. */
    private void recordMinute(int m) {
        int c = (m - 15) % 90;
        int stage = m < 15 ? 0 : c < 30 ? 2 : c < 55 ? 4 : c < 75 ? 2 : c < 88 ? 3 : 0;
        stages.add(stage);
        env.add(new float[]{Math.round((temp - m * 0.005f) * 10) / 10f, Math.round((humidity + m * 0.01f) * 10) / 10f});
        if (stage != 0 && breathing.nextInt(20) == 0) {
            int start = m * 60 + breathing.nextInt(40);
            events.add(new int[]{start, start + 10 + breathing.nextInt(30), breathing.nextInt(2), 1 + breathing.nextInt(3)});
        }
    }

    private void stopNight() throws IOException, JSONException {
        if (nightStart == 0) {
            reply(205, 3, "no night in progress");
            return;
        }
        int start = (int) (nightStart / 1000);
        nightStart = 0;
        realtime = false;
        collecting = false;
        int minutes = stages.size();
        if (minutes < 10) {
            reply(205, 4, "shorter than 10 min");
            return;
        }
        reply(205, 0, "");
        int asleep = 0, deep = 0, rem = 0, light = 0, onset = minutes;
        JSONArray data = new JSONArray();
        for (int i = 0; i < minutes; i++) {
            int s = stages.get(i);
            data.put(s);
            if (s != 0) asleep++;
            if (s != 0 && onset == minutes) onset = i;
            if (s == 2) light++;
            if (s == 4) deep++;
            if (s == 3) rem++;
        }
        send(212, new JSONObject().put("start", start).put("end", minutes * 60).put("name", NAME)
                .put("SleepId", sleepId).put("Status", 0).put("SleepData", data).put("ack", false));
        float ahi = asleep == 0 ? 0 : events.size() * 60f / asleep;
        JSONArray rw = new JSONArray();
        for (int[] e : events) {
            rw.put(new JSONArray().put(e[0]).put(e[1]).put(e[2]).put(e[3]));
        }
        send(222, new JSONObject().put("RW", rw).put("AHI", Math.round(ahi * 10) / 10.0)
                .put("userid", userId).put("SleepId", sleepId));
        int a = Math.max(asleep, 1);
        send(223, new JSONObject().put("totalSleep", Math.min(30, asleep * 30 / 420))
                .put("deepSleep", Math.min(20, deep * 100 / a)).put("REMSleep", Math.min(15, rem * 75 / a))
                .put("weakSleep", Math.max(0, 10 - (minutes - asleep) / 6)).put("intoSleep", Math.max(0, 10 - onset / 3))
                .put("shallowSleep", Math.min(10, light * 20 / a)).put("AHI", Math.max(0, 5 - (int) ahi))
                .put("user", userId).put("sleep", sleepId));
        JSONArray samples = new JSONArray();
        for (float[] p : env) {
            samples.put(new JSONArray().put((double) p[0]).put((double) p[1]));
        }
        send(224, new JSONObject().put("EnvData", samples).put("SleepId", sleepId).put("userid", userId));
        userId = "";
        sleepId = "";
    }

    private void reply(int code, int result, String msg) throws IOException, JSONException {
        send(code, new JSONObject().put("code", result).put("msg", msg));
    }

    /**
     * One frame, split like MessageParser.buildChunks (500 here, so a chunk always fits the 1 KB pipe).
     * Each chunk waits (up to 2 s) until the phone has read the last one, so that, like a radio packet,
     * it reaches the phone as one read even when the phone reads late.
     */
    private void send(int code, JSONObject payload) throws IOException {
        String text = payload == null ? "" : payload.toString();
        int i = 0;
        do {
            for (long until = System.currentTimeMillis() + 2000;
                 socket.getInputStream().available() > 0 && System.currentTimeMillis() < until; ) {
                LockSupport.parkNanos(1_000_000);
            }
            int end = Math.min(text.length(), i + 500);
            String chunk = (i == 0 ? "<B>" : "") + "<" + code + ">" + text.substring(i, end)
                    + (end == text.length() ? "<E>" : "");
            toApp.write(chunk.getBytes(StandardCharsets.UTF_8));
            toApp.flush();
            i = end;
        } while (i < text.length());
    }

    private void addBonded() {
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
    }

    private void broadcast(Intent intent) {
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
