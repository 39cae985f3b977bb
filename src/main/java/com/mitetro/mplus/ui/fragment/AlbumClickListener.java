package com.mitetro.mplus.ui.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Closes the photo-source dialog and lets the user pick an image; the pick comes back to the owner
 * as request 0.
 */
class AlbumClickListener implements View.OnClickListener {
    final UserDetailInfoFragment owner;

    AlbumClickListener(UserDetailInfoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        owner.startActivityForResult(intent, 0);
    }
}
