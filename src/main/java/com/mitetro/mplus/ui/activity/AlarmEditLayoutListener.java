/*
 * One-shot global layout listener that waits for the alarm editor's root layout to be measured,
 * then moves the bottom hour and minute images down to one third and two thirds of its height.
 */
package com.mitetro.mplus.ui.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mitetro.mplus.R;

class AlarmEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AlarmEditActivity activity;

    AlarmEditLayoutListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // 消除布局迭代
        activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // Integer division applies, so a height of 1000 px gives offsets of 333 and 666.
        int dialHeight = activity.rootLayout.getMeasuredHeight();
        ImageView bottomHour = (ImageView)activity.findViewById(R.id.img_hour_bottom);
        bottomHour.setTranslationY(dialHeight/3);
        ImageView bottomMin = (ImageView)activity.findViewById(R.id.img_min_bottom);
        bottomMin.setTranslationY(dialHeight * 2 / 3);
    }
}
