/*
 * Click handler that opens BindWeChatActivity when the user record in UserLab has no open id, and
 * otherwise only shows a toast saying WeChat is already bound.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mitetro.mplus.data.UserLab;

class AccountBindWeChatListener implements View.OnClickListener {
    final AccountBindActivity activity;

    AccountBindWeChatListener(AccountBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty counts both null and an empty value as not yet bound.
        if (TextUtils.isEmpty(UserLab.getInstance().getOpenId())) {
            Intent intent = new Intent(activity, BindWeChatActivity.class);
            activity.startActivity(intent);
        } else {
            activity.showToast("微信已绑定");
        }
    }
}
