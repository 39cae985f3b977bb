/*
 * Finishes the video teaching screen when the view this listener is attached to is clicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class VideoTeachBackClickListener implements View.OnClickListener {
  final VideoTeachActivity activity;

  VideoTeachBackClickListener(VideoTeachActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
