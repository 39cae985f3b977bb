/*
 * Sends clicks on MonthFragment's nextButton to requestMonthScore(1), which looks up the
 * first-record date if it is unknown before showing the month.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.SafeClickListener;

class NextClickListener extends SafeClickListener {
    final MonthFragment fragment;

    NextClickListener(final MonthFragment f) {
        fragment = f;
    }

    @Override
    public void onSafeClick(View v) {
        LogUtil.logDebug("MonthFragment", "mNextIV click");
        fragment.requestMonthScore(1);
    }
}
