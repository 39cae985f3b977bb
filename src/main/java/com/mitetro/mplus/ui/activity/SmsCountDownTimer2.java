/*
 * Counts down the wait before another code can be sent. It shows the seconds left on
 * RegisterActivity's code button and enables the button again at the end.
 */
package com.mitetro.mplus.ui.activity;

import android.os.CountDownTimer;

import java.util.Locale;

class SmsCountDownTimer2 extends CountDownTimer {
	final RegisterActivity activity;

	SmsCountDownTimer2(RegisterActivity registerActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = registerActivity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.activity.getCodeButton.setEnabled(false);
		// Integer division rounds down, so 59999 ms left shows 已发送(59). The button is disabled on
		// every tick, in case something re-enabled it.
		this.activity.getCodeButton.setText(String.format(Locale.getDefault(), "已发送(%d)", new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
	}

	@Override
	public void onFinish() {
		// The label returns to 发送验证码, "send verification code", so a new request can be made.
		this.activity.getCodeButton.setEnabled(true);
		this.activity.getCodeButton.setText("发送验证码");
	}
}
