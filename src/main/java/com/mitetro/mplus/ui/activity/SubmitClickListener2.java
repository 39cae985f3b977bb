/*
 * Passes a click to RegisterActivity.submitRegister, the same call ImeDoneListener makes for the
 * keyboard's Done action.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    SubmitClickListener2(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submitRegister();
    }
}
