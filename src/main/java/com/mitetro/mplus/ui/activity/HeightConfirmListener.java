package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

import kankan.wheel.widget.WheelView;

/**
 * Shows the chosen height (item index + 1 cm) and keeps the index for the next opening.
 */
class HeightConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoCollectActivity activity;
    final WheelView wheel;

    HeightConfirmListener(UserInfoCollectActivity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.defaultHeight = wheel.getCurrentItem();
        activity.heightText.setTextColor(-1);
        activity.heightText.setText(String.format("%dcm", wheel.getCurrentItem() + 1));
    }
}
