/*
 * Base for the app's fragments: it keeps the attached activity as a Context, shows custom toasts
 * and one reusable progress dialog, and reacts to event messages. A dialog created here routes
 * cancellation to onRequestCancelled, which subclasses override to stop their own requests. The
 * toast and loading helpers check isAdded first, so callbacks arriving after detach do nothing.
 * Any dialog still showing is dismissed when the view is destroyed.
 */
package com.mitetro.mplus.ui.fragment;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.event.message.ErrorInfo;
import com.mitetro.mplus.util.LogUtil;

public class BaseFragment extends Fragment implements EventHandler {

	protected Context context;
	protected ProgressDialog progressDialog;

	public BaseFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// showToast and showLoading use this, so they need the fragment to have been attached
		// first.
		context = activity;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示提示信息for toast
	 * 
	 */
	protected void showToast(String text) {
		if (this.isAdded()) {
			LogUtil.logDebug("Toast", text);
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.toast_msg, null);
			TextView textView = (TextView) view
					.findViewById(R.id.tv_toast_message);
			textView.setText(text);
			Toast mToast = new Toast(context);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(view);
			mToast.show();
		}
	}

	// 获取string safely
	protected String getStringSafe(int resid) {
		// Returns an empty string while detached, because getString needs an attached host.
		return (!this.isAdded()) ? "" : getString(resid);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	protected void showLoading(String msg) {
		if (this.isAdded()) {
			// Reuses the existing dialog and only updates its text, instead of stacking a second
			// one.
			if (progressDialog != null) {
				progressDialog.setMessage(msg);
				progressDialog.show();
			} else {
				// The dialog is not indeterminate and can be cancelled, with CancelListener
				// forwarding the cancel to onRequestCancelled.
				progressDialog = ProgressDialog.show(context, null, msg, false,
						true, new CancelListener(this));
			}
			progressDialog.setCanceledOnTouchOutside(false);
			if (Build.VERSION.SDK_INT >= 13) {

				int mShortAnimationDuration = getResources().getInteger(
						android.R.integer.config_shortAnimTime);

				// Fades the dialog window in from transparent over the platform's short animation
				// time.
				ObjectAnimator.ofFloat(progressDialog.getWindow().getDecorView(), "alpha", 0f, 1f)
						.setDuration(mShortAnimationDuration).start();
			}
		}
	}

	protected void onRequestCancelled() {
	}

	protected void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onEvent(BtMessage msg) {
		switch (msg.getCode()) {
		case 1018: {
			// 网络访问错误
			onWebError((ErrorInfo) msg);
		}
			break;
		default:
			break;
		}
		// Always returns false, including after handling code 1018.
		return false;
	}

	/**
	 * 错误处理
	 * 
	 * @param errorInfo
	 */
	protected void onWebError(ErrorInfo errorInfo) {
		// Dismisses any loading dialog first, so a failed request does not leave it spinning
		// behind the toast.
		hideLoading();
		showToast(getStringSafe(R.string.alert_network_error));
		String err = String
				.format("web error, type is %d, error code is %d, error is %s",
						errorInfo.getStatus(), errorInfo.getCode2(),
						errorInfo.getError());
		LogUtil.logDebug("BaseFragment", err);
	}
}
