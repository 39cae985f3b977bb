/*
 * Countdown for the get-code button. Each tick disables the button, dims its text and shows the
 * seconds left; at the end the button is re-enabled with white text and the 发送验证码 label.
 */
package com.mitetro.mplus.ui.activity;

import android.os.CountDownTimer;

import com.mitetro.mplus.R;

import java.util.Locale;

class VerifyCodeTimer extends CountDownTimer {

    final ResetPasswordActivity activity;

    VerifyCodeTimer(ResetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.getCodeButton.setEnabled(false);

        activity.getCodeButton.setTextColor(activity.getResources().getColor(R.color.light_white));
        // Integer division truncates, so 59,800 ms left shows 已发送(59).
        String text = String.format(Locale.getDefault(), "已发送(%d)", millisUntilFinished/1000);
        activity.getCodeButton.setText(text);
    }

    @Override
    public void onFinish() {
        activity.getCodeButton.setEnabled(true);

        activity.getCodeButton.setTextColor(0xFFFFFFFF);
        activity.getCodeButton.setText("发送验证码");
    }
}
