/*
 * Player callback for the teaching screen. a() calls the player's b(), brings back the start
 * button, hides the player and exits fullscreen. b() toggles the requested orientation and sets
 * the player's page type to match.
 */
package com.mitetro.mplus.ui.activity;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.android.tedcoder.wkvideoplayer.view.g;
import com.android.tedcoder.wkvideoplayer.view.w;

class VideoTeachPlayerListener implements w {
  final VideoTeachActivity activity;

  VideoTeachPlayerListener(VideoTeachActivity activity) {
    this.activity = activity;
  }

  @Override public void a() {
    activity.videoPlayer.b();
    activity.startButton.setVisibility(View.VISIBLE);
    activity.videoPlayer.setVisibility(View.GONE);
    activity.exitFullscreen();
  }

  @Override public void b() {
    // Only an explicit landscape request flips back to portrait with SHRINK. Any other requested
    // orientation, including unspecified, switches to landscape with EXPAND.
    if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      activity.videoPlayer.setPageType(g.SHRINK);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      activity.videoPlayer.setPageType(g.EXPAND);
    }
  }

  @Override public void c() {}
}
