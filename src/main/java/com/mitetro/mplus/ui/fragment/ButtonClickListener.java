/*
 * Forwards any click on the view it is set on to AdvertisementFragment.onButtonClick.
 */
package com.mitetro.mplus.ui.fragment;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final AdvertisementFragment owner;

	ButtonClickListener(AdvertisementFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.onButtonClick();
	}
}
