/*
 * Click handler that opens BindPhoneActivity when the user record in UserLab has no phone number,
 * and otherwise only shows a toast saying the phone is already bound.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitetro.mplus.data.UserLab;

class AccountBindPhoneListener implements View.OnClickListener {
    final AccountBindActivity activity;

    AccountBindPhoneListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty counts both null and an empty value as not yet bound.
        if (TextUtils.isEmpty(UserLab.getInstance().getPhoneNumber())) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast("手机号已绑定");
        }
    }
}
