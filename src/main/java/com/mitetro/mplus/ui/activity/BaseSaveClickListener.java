/*
 * Routes a click on the toolbar save action, delivered through SafeClickListener's onSafeClick, to
 * the activity's abstract onSaveClicked.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.util.SafeClickListener;

class BaseSaveClickListener extends SafeClickListener {
  final BaseUserModifyActivity activity;

  BaseSaveClickListener(BaseUserModifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onSafeClick(View v) {
    activity.onSaveClicked();
  }
}
