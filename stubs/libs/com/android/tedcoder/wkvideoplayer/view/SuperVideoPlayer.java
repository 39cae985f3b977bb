// Stand-in for TedXiong's SuperVideoPlayer (com.android.tedcoder.wkvideoplayer.view, not served by any
// registry): an android.widget.VideoView with a control bar (play/pause, title, full screen, close).
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.b.a_2;
import com.android.tedcoder.wkvideoplayer.b.b_2;

import java.util.ArrayList;

public class SuperVideoPlayer extends RelativeLayout {
    private final VideoView videoView;
    private final LinearLayout controller;
    private final TextView playButton;
    private final TextView titleView;
    private final TextView pageButton;
    private w callback;
    private boolean autoHide = true;
    private final Runnable hideController = new Runnable() {
        @Override
        public void run() {
            controller.setVisibility(View.GONE);
        }
    };

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);

        controller = new LinearLayout(context);
        controller.setBackgroundColor(0x99000000);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        playButton = button(context, "暂停");
        titleView = button(context, "");
        pageButton = button(context, "全屏");
        TextView closeButton = button(context, "关闭");
        controller.addView(playButton);
        controller.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controller.addView(pageButton);
        controller.addView(closeButton);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controller, barParams);

        playButton.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            updatePlayButton();
            showController();
        });
        pageButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.b();
            }
        });
        closeButton.setOnClickListener(v -> {
            if (callback != null) {
                callback.a();
            }
        });
        videoView.setOnCompletionListener(mp -> {
            updatePlayButton();
            showController();
            if (callback != null) {
                callback.c();
            }
        });
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public void setVideoPlayCallback(w callback) {
        this.callback = callback;
    }

    /** When true the control bar hides 3 s after it shows; a tap on the video shows it again. */
    public void setAutoHideController(boolean autoHide) {
        this.autoHide = autoHide;
        showController();
    }

    /** EXPAND: full screen, the page button offers to shrink; SHRINK: the reverse. */
    public void setPageType(g type) {
        pageButton.setText(type == g.EXPAND ? "退出全屏" : "全屏");
    }

    /** loadMultipleVideo: plays the chosen format of the chosen video from seekTime (ms). */
    public void a(ArrayList<a_2> videos, int selectVideo, int selectFormat, int seekTime) {
        a_2 video = videos.get(selectVideo);
        b_2 url = video.getVideoUrls().get(selectFormat);
        titleView.setText(video.getVideoName() + "  " + url.getFormatName());
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(url.getFormatUrl()));
        if (seekTime > 0) {
            videoView.seekTo(seekTime);
        }
        videoView.start();
        updatePlayButton();
        showController();
    }

    /** close: stops playback and hides the video. */
    public void b() {
        removeCallbacks(hideController);
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showController();
        }
        return true;
    }

    private void showController() {
        controller.setVisibility(View.VISIBLE);
        removeCallbacks(hideController);
        if (autoHide) {
            postDelayed(hideController, 3000);
        }
    }

    private void updatePlayButton() {
        playButton.setText(videoView.isPlaying() ? "暂停" : "播放");
    }
}
