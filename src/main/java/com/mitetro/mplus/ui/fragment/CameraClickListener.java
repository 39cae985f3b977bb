package com.mitetro.mplus.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Closes the photo-source dialog and starts the camera, which writes userIcon.jpg in imageDir; the
 * owner reads that file on request 1.
 */
class CameraClickListener implements View.OnClickListener {
    final UserDetailInfoFragment owner;

    CameraClickListener(UserDetailInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(UserDetailInfoFragment.imageDir + "userIcon.jpg")));
        owner.startActivityForResult(intent, 1);
    }
}
