/*
 * Starts playback of the video bundled as R.raw.test_video. It hides the start button and shows
 * the player with auto-hide of its controller turned off. It then builds a one-entry b_2 list
 * inside an a_2, wraps that in a one-entry list, and passes it to the player with three zero
 * arguments.
 */
package com.mitetro.mplus.ui.activity;

import android.net.Uri;
import android.view.View;

import com.android.tedcoder.wkvideoplayer.b.a_2;
import com.android.tedcoder.wkvideoplayer.b.b_2;
import com.mitetro.mplus.R;

import java.util.ArrayList;

class VideoTeachPlayClickListener implements View.OnClickListener {
  final VideoTeachActivity activity;

  VideoTeachPlayClickListener(VideoTeachActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.startButton.setVisibility(View.GONE);
    activity.videoPlayer.setVisibility(View.VISIBLE);
    activity.videoPlayer.setAutoHideController(false);
    a_2 videoset = new a_2();
    b_2 video = new b_2();
    video.a("720P");
    // The android.resource URI addresses the raw resource by its numeric id inside the package
    // named in the string, so it resolves only while that matches the app's package name.
    video.b(Uri.parse("android.resource://com.mitetro.mplus/" + R.raw.test_video).toString());

    ArrayList<b_2> arrayList = new ArrayList<>();
    arrayList.add(video);

    videoset.a("测试视频一");
    videoset.a(arrayList);

    ArrayList<a_2> videoArrayList = new ArrayList<>();
    videoArrayList.add(videoset);

    activity.videoPlayer.a(videoArrayList, 0, 0, 0);
  }
}
