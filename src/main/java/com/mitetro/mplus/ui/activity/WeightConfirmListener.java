package com.mitetro.mplus.ui.activity;

import android.content.DialogInterface;

import kankan.wheel.widget.WheelView;

/**
 * Shows the chosen weight (item index + 1 kg) and keeps the index for the next opening.
 */
class WeightConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoCollectActivity activity;
    final WheelView wheel;

    WeightConfirmListener(UserInfoCollectActivity activity, WheelView wheel) {
        this.activity = activity;
        this.wheel = wheel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.defaultWeight = wheel.getCurrentItem();
        activity.weightText.setTextColor(-1);
        activity.weightText.setText(String.format("%dkg", wheel.getCurrentItem() + 1));
    }
}
