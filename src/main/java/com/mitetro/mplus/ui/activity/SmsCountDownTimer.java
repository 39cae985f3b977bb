/*
 * Drives the send-code button's countdown. Each tick disables the button and shows the whole
 * seconds left, so 59400 ms displays 已发送(59). On finish the button is re-enabled and relabelled
 * 发送验证码 (send verification code). The duration and interval come from the constructor.
 */
package com.mitetro.mplus.ui.activity;

import android.os.CountDownTimer;

import java.util.Locale;

class SmsCountDownTimer extends CountDownTimer {
    final BindPhoneActivity activity;

    SmsCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.sendCodeButton.setEnabled(false);
        this.activity.sendCodeButton.setText(String.format(Locale.getDefault(), "已发送(%d)", new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
    }

    @Override
    public void onFinish() {
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setText("发送验证码");
    }
}
