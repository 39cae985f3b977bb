/*
 * Opens the help, metric-tip, licence and tutorial-video screens, none of which need a backend,
 * and checks what each shows and how it reacts to taps and rotation. Two helpers at the end look
 * for views inside the video player: one by the text a view shows, the other by class, walking the
 * tree depth first.
 */
package com.mitetro.mplus.ui.activity;

import static com.mitetro.mplus.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.mitetro.mplus.R;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The help pages, the metric pages, the licence and the tutorial video. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {

    @Test
    public void helpPagesOfAGroupOrChildPageWithTheirIndicator() {
        // Group 1, child 3 gives two pages. Group 2 on its own gives seven.
        HelpDetailActivity help = Robolectric.buildActivity(HelpDetailActivity.class,
                new Intent().putExtra("group", 1).putExtra("child", 3)).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // A tap on a page hides the toolbar.
        pager.getChildAt(0).performClick();     // a tap on a page brings the toolbar down
        assertTrue(help.toolbarHidden);
        ((PageIndicator) help.findViewById(R.id.pageIndicator)).setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        help = Robolectric.buildActivity(HelpDetailActivity.class, new Intent().putExtra("group", 2)).setup().get();
        assertEquals(7, ((ViewPager) help.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void eachMetricHasItsHelpPage() {
        String[] titles = {"睡眠质量", "睡眠呼吸暂停", "睡眠分期"};
        int[] pages = {R.drawable.sleep_tip_light_quality, R.drawable.sleep_tip_apnea, R.drawable.sleep_tip_cycle};
        // type indexes both arrays in step, so type 1 must show the apnea title and the apnea
        // drawable.
        for (int type = 0; type < 3; type++) {
            SMActivity sm = Robolectric.buildActivity(SMActivity.class, new Intent().putExtra("type", type)).setup().get();
            assertEquals(titles[type], ((TextView) sm.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(pages[type], shadowOf(sm.findViewById(R.id.sleep_tips).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void licenceShowsTheBundledAgreement() throws Exception {
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The agreement text loads asynchronously, so the test waits for its heading before
        // checking a clause.
        await(() -> licence.licenseText.getText().toString().contains("M+ 用户协议"));
        assertTrue(licence.licenseText.getText().toString().contains("一、账号。"));
    }

    @Test
    public void tutorialPlaysGoesFullScreenAndCloses() throws Exception {
        ActivityController<VideoTeachActivity> screen = Robolectric.buildActivity(VideoTeachActivity.class).setup();
        VideoTeachActivity video = screen.get();
        VideoView view = find(video.videoPlayer, VideoView.class);
        Uri uri = Uri.parse(shadowOf(view).getVideoURIString());
        // The player's URI has to resolve to a readable stream through the content resolver.
        assertNotNull(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri));
        assertEquals(View.VISIBLE, video.videoPlayer.getVisibility());
        assertEquals(View.GONE, video.startButton.getVisibility());

        button(video, "全屏").performClick();
        // The button only requests landscape. The next lines apply the rotation by changing the
        // qualifiers and delivering a configuration change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        // the turn the request brings: the player fills the screen without the status bar
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        DisplayMetrics screenSize = video.getResources().getDisplayMetrics();
        // In landscape the player's height and width equal the display's height and width in
        // pixels.
        assertEquals(screenSize.heightPixels, video.videoPlayer.getLayoutParams().height);
        assertEquals(screenSize.widthPixels, video.videoPlayer.getLayoutParams().width);

        button(video, "关闭").performClick();
        // Close requests portrait, clears the fullscreen flag and hides the player again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        assertEquals(0, video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.GONE, video.videoPlayer.getVisibility());
        assertEquals(View.VISIBLE, video.startButton.getVisibility());

        video.startButton.performClick();      // plays again from the start button
        assertEquals(View.VISIBLE, video.videoPlayer.getVisibility());
        // The first ImageButton in the toolbar is the navigation button, and it finishes the
        // screen.
        find(video.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(video.isFinishing());
    }

    /**
     * Returns the first view whose text contains the given string. If none does, get(0) throws.
     */
    private static View button(VideoTeachActivity video, String text) {
        ArrayList<View> found = new ArrayList<>();
        video.videoPlayer.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Checks the root before its children and returns the first match in depth-first order, or
     * null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
