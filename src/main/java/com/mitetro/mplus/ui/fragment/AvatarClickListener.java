/*
 * Click listener for the avatar area that opens the owner fragment's camera-or-album dialog
 * through SafeClickListener's onSafeClick hook.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class AvatarClickListener extends SafeClickListener {

    final UserDetailInfoFragment owner;

    AvatarClickListener(UserDetailInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSafeClick(View v) {
        owner.showChooseDialog();
    }
}
