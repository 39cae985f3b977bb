/*
 * Click listener for an AdvertisementFragment view whose onClick takes no action at all.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
	final AdvertisementFragment owner;

	NoopClickListener(AdvertisementFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// do nothing
	}
}
