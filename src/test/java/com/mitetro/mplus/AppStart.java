package com.mitetro.mplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitetro.mplus.service.logicService;
import com.mitetro.mplus.ui.activity.IntroActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mplus.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): runs the app as the launcher would, with
 * the backend stand-in up. It starts SplashActivity from the MAIN/LAUNCHER intent and follows each
 * screen it opens, printing the screen's class and visible texts and saving target/screens/<Class>.png.
 * On IntroActivity it turns the pages and taps the last page's button, as a user would.
 * Left out of the plain `mvn test` run by the pom's surefire excludes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void run() throws Exception {
        BackendServer server = TestBackend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // <build dir>/test-classes/com/mitetro/mplus/AppStart.class -> <build dir>/screens
        File dir = new File(new File(AppStart.class.getResource("AppStart.class").toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        dir.mkdirs();
        System.out.println("backend stand-in on " + server.getBaseUrl());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            while (intent != null) {
                Activity screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                Intent service = shadowOf(screen).getNextStartedService();
                if (service != null && service.getComponent().getClassName().equals(logicService.class.getName())) {
                    Robolectric.buildService(logicService.class, service).create().startCommand(0, 1);
                }
                show(screen, dir);
                if (screen instanceof IntroActivity) {
                    ViewPager pager = screen.findViewById(R.id.viewpager);
                    for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                        pager.setCurrentItem(page, false);
                        shadowOf(Looper.getMainLooper()).idle();
                        System.out.println("  page " + (page + 1) + ": " + texts(screen.getWindow().getDecorView()));
                    }
                    pager.findViewById(R.id.imgJoinNow).performClick();
                }
                intent = next(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper (the splash waits for the update check, then 500 ms) until the screen starts another. */
    private static Intent next(Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void show(Activity screen, File dir) throws Exception {
        View decor = screen.getWindow().getDecorView();
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + screen.getClass().getName() + "  (" + png + ")");
        System.out.println("  " + texts(decor));
    }

    /** The texts (or, where empty, the hints) of the text views on screen, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) {
                    out.add(shown.toString());
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }
}
