/*
 * Passes a click on to RegisterActivity.onGetCodeClick; the clicked view is not examined.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener2(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onGetCodeClick();
    }
}
