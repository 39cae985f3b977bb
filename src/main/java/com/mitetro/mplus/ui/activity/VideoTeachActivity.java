/*
 * Plays a single bundled tutorial video in a SuperVideoPlayer. findProgressViews looks up the
 * toolbar, player and start button, gives the player the playback callback and calls playVideo at
 * once. playVideo hides the start button, shows the player and passes it a one-item list built
 * from the library's b classes. onConfigurationChanged switches window flags and player size
 * between landscape and portrait. onRestart and onPause both call the player's b method, and
 * onRestart also swaps the player back to the start button.
 */
package com.mitetro.mplus.ui.activity;

import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.mitetro.mplus.R;

import java.util.ArrayList;

/**
 *
 * <p>Description:视频教程</p>
 */
public class VideoTeachActivity extends BaseActivity {

    SuperVideoPlayer videoPlayer;
    View startButton;

    /** 视频播放回调 */
    private com.android.tedcoder.wkvideoplayer.view.w playCallback = new VideoTeachPlayerListener(this);

    private Toolbar toolbar;
    private TextView titleView;

    /**
     * Read from the "enterStyle" intent extra; it is -1 when the extra is absent.
     */
    private int enterStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyTranslucentStatusBar();

        setContentView(2130968637);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void applyTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS is only set from API 19 up, so older devices keep the normal
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上才支持透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置状态栏透明
        }
    }

    @Override
    protected void findProgressViews() {
        super.findProgressViews();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_title);

        videoPlayer = (SuperVideoPlayer) findViewById(R.id.video_player);
        startButton = findViewById(R.id.btn_start);
        // The callback is set before playVideo hands the player its list.
        videoPlayer.setVideoPlayCallback(playCallback);

        enterStyle = getIntent().getIntExtra("enterStyle", -1);
        if (enterStyle == 1) {
        }

        // Playback is set up as soon as the views are found, so the start button is hidden from
        // the beginning.
        playVideo(0);
    }

    /**
     * position is passed as the last argument of the player's a call; the two before it are fixed
     * at 0.
     */
    private void playVideo(int position) {
        startButton.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setAutoHideController(false);
        com.android.tedcoder.wkvideoplayer.b.a_2 section = new com.android.tedcoder.wkvideoplayer.b.a_2();
        com.android.tedcoder.wkvideoplayer.b.b_2 definition = new com.android.tedcoder.wkvideoplayer.b.b_2();
        definition.a("720P");
        // The string is an android.resource URI built from this app's package name and a resource
        // id.
        definition.b(Uri.parse("android.resource://com.mitetro.mplus/2131099648").toString());
        ArrayList<com.android.tedcoder.wkvideoplayer.b.b_2> definitionList = new ArrayList<>();
        definitionList.add(definition);
        section.a("测试视频一");
        section.a(definitionList);
        ArrayList<com.android.tedcoder.wkvideoplayer.b.a_2> sectionList = new ArrayList<>();
        sectionList.add(section);
        videoPlayer.a(sectionList, 0, 0, position);
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView.setText("视频教学");
    }

    @Override
    protected void onPostViewsInit() {
        super.onPostViewsInit();
        toolbar.setNavigationOnClickListener(new VideoTeachBackClickListener(this));
        startButton.setOnClickListener(new VideoTeachPlayClickListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // In landscape the window goes fullscreen and the decor view is redrawn. Then the two
            // values from the c.a_2 helper are cast to int and written crosswise: width goes to
            // the player's height and height goes to its width.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().getDecorView().invalidate();

                float height = com.android.tedcoder.wkvideoplayer.c.a_2.b(this);
                float width = com.android.tedcoder.wkvideoplayer.c.a_2.a(this);
                videoPlayer.getLayoutParams().height = (int) width;
                videoPlayer.getLayoutParams().width = (int) height;
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait removes FLAG_FULLSCREEN through the window attributes and clears
                // FLAG_LAYOUT_NO_LIMITS. The player's height value then comes from the helper
                // called with 200.0F.
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().setAttributes(attrs);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                float height = com.android.tedcoder.wkvideoplayer.c.a_2.b(this);
                float width = com.android.tedcoder.wkvideoplayer.c.a_2.a(this, 200.0F);
                videoPlayer.getLayoutParams().height = (int) width;
                videoPlayer.getLayoutParams().width = (int) height;
            }
        }
    }

    /**
     * Acts only when the requested orientation is landscape. It then requests portrait and sets
     * the player's page type to SHRINK.
     */
    final void exitFullscreen() {
        int currentOrientation = getRequestedOrientation();
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            videoPlayer.setPageType(com.android.tedcoder.wkvideoplayer.view.g.SHRINK);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        videoPlayer.b();
        // On returning to this screen the player is hidden and the start button is shown instead,
        // so playback restarts only through the start button's listener.
        startButton.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        videoPlayer.b();
    }
}
