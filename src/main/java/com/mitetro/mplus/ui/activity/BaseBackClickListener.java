/*
 * Handles the toolbar navigation icon on the profile editing screens: a click finishes the screen
 * without saving anything.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
  final BaseUserModifyActivity activity;

  BaseBackClickListener(BaseUserModifyActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
