// Stand-in for the Umeng update SDK's UmengUpdateAgent, obfuscated as com.umeng.update.c_2.
// update(Context) asks the backend stand-in for the newest version (GET <mplus.update.url>/update/latest,
// answer {"version":"x.y"}), compares it with the app's versionName and reports to the listener on
// the main thread: 0 newer, 1 not newer, 3 error or timeout.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {
    private static boolean autoPopup = true;
    private static l updateListener;
    private static a_2 dialogListener;

    /** setUpdateAutoPopup: when true, update() itself shows the dialog for a newer version. */
    public static void b(boolean autoPopup) {
        c_2.autoPopup = autoPopup;
    }

    /** The real SDK's delta-update switch; this stand-in downloads no patches, so it changes nothing. */
    public static void c(boolean deltaUpdate) {
    }

    /** setUpdateListener. */
    public static void a(l listener) {
        updateListener = listener;
    }

    /** setDialogListener. */
    public static void a(a_2 listener) {
        dialogListener = listener;
    }

    /** update: checks in the background and reports on the main thread. */
    public static void a(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int status;
            p response = null;
            try {
                String base = System.getProperty("mplus.update.url", "http://127.0.0.1:8080");
                HttpURLConnection conn = (HttpURLConnection) new URL(base + "/update/latest").openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (conn.getResponseCode() != 200) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                String latest = new JSONObject(body.toString("UTF-8")).getString("version");
                String current = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                response = new p(latest);
                status = compare(latest, current) > 0 ? 0 : 1;
            } catch (Exception e) {
                status = 3;
                if (m.debug) {
                    Log.d("UmengUpdateAgent", "update check failed", e);
                }
            }
            final int s = status;
            final p r = response;
            if (m.debug) {
                Log.d("UmengUpdateAgent", "status " + s + (r == null ? "" : ", latest " + r.c_3));
            }
            main.post(() -> {
                if (updateListener != null) {
                    updateListener.a(s, r);
                }
                if (s == 0 && autoPopup) {
                    a(context, r);
                }
            });
        }).start();
    }

    /** showUpdateDialog: reports 5 (update now), 6 (not now, or cancelled) or 7 (ignore this version). */
    public static void a(Context context, p response) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + response.c_3)
                .setPositiveButton("立即更新", (dialog, which) -> report(5))
                .setNegativeButton("以后再说", (dialog, which) -> report(6))
                .setNeutralButton("忽略该版本", (dialog, which) -> report(7))
                .setOnCancelListener(dialog -> report(6))
                .show();
    }

    private static void report(int code) {
        if (dialogListener != null) {
            dialogListener.a(code);
        }
    }

    /** Compares dot-separated version names by their numbers: "1.10" is newer than "1.9". */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? number(x[i]) : 0;
            int v = i < y.length ? number(y[i]) : 0;
            if (u != v) {
                return u < v ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
