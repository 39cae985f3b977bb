/*
 * Lets the user choose a height from a wheel of 250 entries, 1 cm to 250 cm, and saves it to the
 * profile. onCreate turns the stored height into the starting wheel index, initHeightWheel builds
 * the labels and applies that index, and onSaveClicked turns the selected index back into
 * centimetres, stores it in resultValue and the user model, and sends it with saveProfile. The
 * wheel position is kept across recreation under "height".
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.wheeladap.view.WheelVerticalView;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;

public class UserHeightModifyActivity extends BaseUserModifyActivity {
	
	private WheelVerticalView heightWheel;
	LinearLayout wheelLayout;
	LinearLayout bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (user != null && user.getHeight() != -1) {
			// Wheel entry i shows i + 1 cm, so a stored 170 selects index 169. A height of -1
			// means unset and leaves wheelIndex as inherited.
			wheelIndex = user.getHeight() - 1;
		}
		setContentView(R.layout.activity_user_height_modify);
	}
	
	@Override
	protected void findProgressViews() {
		super.findProgressViews();
		heightWheel = (WheelVerticalView)findViewById(R.id.height_wheel);
		wheelLayout = (LinearLayout)findViewById(R.id.wheel_layout);
		bottomLayout = (LinearLayout)findViewById(R.id.root_layout);

	}
	
	@Override
	protected void onSaveClicked() {

		showProgressDialog(getString(R.string.in_saving));
		// This is the inverse of the mapping in onCreate: index 169 saves a height of 170 and a
		// resultValue of "170".
		int height = heightWheel.getCurrentItem() + 1;
		resultValue = "" + height;
		user.setHeight(height);
		
		HttpApiImpl.getInstance().saveProfile(user, new UserHeightCallback(this));
	}

	@Override
	protected void initViews() {
		titleView.setText(R.string.my_height);
		saveView.setVisibility(View.VISIBLE);
		saveView.setText(R.string.save);
		initHeightWheel();
		bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new UserHeightLayoutListener(this));
	}

	private void initHeightWheel() {
		// 50 * 5 gives 250 labels, and data[i - 1] holds "icm", so the last entry is 250cm; a
		// stored height above 250 yields an index past the last entry.
		String[] data = new String[50 * 5];
		for (int i = 1; i <= data.length; i++) {
			data[i - 1] = i + "cm";
		}
		setupWheel(heightWheel, data, wheelIndex);
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("height", heightWheel.getCurrentItem());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved raw position replaces the one derived from the profile in onCreate.
		heightWheel.setCurrentItem(savedInstanceState.getInt("height"));
	}

	@Override
	public boolean onEvent(BtMessage message) {
		return super.onEvent(message);
	}

}
