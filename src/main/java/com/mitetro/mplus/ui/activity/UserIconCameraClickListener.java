package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Closes the photo-source dialog and starts the camera, which writes userIcon.jpg in photoDir; the
 * activity reads that file on request 1.
 */
class UserIconCameraClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserIconCameraClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dialog.dismiss();
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT,
        Uri.fromFile(new File(UserInfoActivity.photoDir + "userIcon.jpg")));
    activity.startActivityForResult(intent, 1);
  }
}
