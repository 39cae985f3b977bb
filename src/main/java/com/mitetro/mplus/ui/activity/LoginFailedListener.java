/*
 * Task callback that, once its task finishes, shows 登录失败 (login failed) and closes
 * BindPhoneActivity.
 */
package com.mitetro.mplus.ui.activity;

import com.mitetro.mplus.service.TaskCallback;

class LoginFailedListener implements TaskCallback {
    final BindPhoneActivity activity;

    LoginFailedListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        this.activity.showToast("登录失败");
        this.activity.finish();
    }
}
