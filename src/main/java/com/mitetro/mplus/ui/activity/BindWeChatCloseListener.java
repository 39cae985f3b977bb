/*
 * Click handler that closes its BindWeChatActivity whichever view was clicked; it holds no other
 * state.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class BindWeChatCloseListener implements View.OnClickListener {
    final BindWeChatActivity activity;

    BindWeChatCloseListener(BindWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
