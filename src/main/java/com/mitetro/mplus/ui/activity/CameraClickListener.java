package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Closes the photo-source dialog and starts the camera, which writes userIcon.jpg in dataDir; the
 * activity reads that file on request 1.
 */
class CameraClickListener implements View.OnClickListener {
    final UserInfoCollectActivity activity;

    CameraClickListener(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.iconFile = new File(UserInfoCollectActivity.dataDir + "userIcon.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.iconFile));
        activity.startActivityForResult(intent, 1);
    }
}
