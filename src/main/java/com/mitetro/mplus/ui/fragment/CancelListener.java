/*
 * Connects a dialog's cancel event to the owning fragment's onRequestCancelled hook.
 * BaseFragment.showLoading installs it on its progress dialog.
 */
package com.mitetro.mplus.ui.fragment;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final BaseFragment owner;

	CancelListener(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.onRequestCancelled();
	}
}
