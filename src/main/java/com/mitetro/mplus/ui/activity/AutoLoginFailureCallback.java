/*
 * Task callback for a failed auto login: it opens the login screen, finishes the auto-login
 * activity so back does not return to it, then shows a failure toast.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;

import com.mitetro.mplus.service.TaskCallback;

class AutoLoginFailureCallback implements TaskCallback {
    final AutoLoginActivity activity;

    AutoLoginFailureCallback(AutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // 跳转到登录页
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
        activity.showToast("自动登录失败");
    }
}
