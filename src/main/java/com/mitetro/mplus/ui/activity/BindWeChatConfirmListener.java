/*
 * Click handler that forwards every click to attemptBindWeChat on its BindWeChatActivity, ignoring
 * which view was pressed.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BindWeChatConfirmListener implements View.OnClickListener {
    final BindWeChatActivity activity;

    BindWeChatConfirmListener(BindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.attemptBindWeChat();
    }
}
