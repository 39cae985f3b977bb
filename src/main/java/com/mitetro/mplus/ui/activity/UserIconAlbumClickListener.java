package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Closes the photo-source dialog and lets the user pick an image; the pick comes back to the
 * activity as request 0.
 */
class UserIconAlbumClickListener implements View.OnClickListener {
  final UserInfoActivity activity;

  UserIconAlbumClickListener(UserInfoActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.dialog.dismiss();
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    activity.startActivityForResult(intent, 0);
  }
}
