/*
 * Shows a wheel of numbers as one step of the user info flow and, on moving forward, hands the
 * picked number to UserInfoFirstCollectActivity through setWeight. Going back opens
 * HeightPickerFragment and going forward opens GenderFragment.
 */
package com.mitetro.mplus.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lx.wheeladap.view.WheelView;
import com.lx.wheeladap.view.adapters.ArrayWheelAdapter;
import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.UserInfoFirstCollectActivity;

public class AgeFragment extends StepFragment {

	private WheelView mAgeWeel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_input_age, container, false);
		mAgeWeel = (WheelView) view.findViewById(R.id.ageWheel);
		// Builds the labels "1" through "300". Slot i-1 holds the text of i, so the wheel position
		// is always one less than the number shown.
		String[] heightNumbers = new String[3 * 100];
		for (int i = 1; i <= heightNumbers.length; i++) {
			heightNumbers[i - 1] = i + "";
		}
		ArrayWheelAdapter numericWheelAdapter = new ArrayWheelAdapter<String>(
				context, heightNumbers);
		numericWheelAdapter
				.setItemResource(R.layout.default_large_item_layout);
		numericWheelAdapter.setItemTextResource(R.id.default_large_item_textview);

		mAgeWeel.setViewAdapter(numericWheelAdapter);

		mAgeWeel.setVisibleItems(3);
		// Position 69 starts the wheel on "70".
		mAgeWeel.setCurrentItem(69);

		return view;
	}

	@Override
	public void onPreviousStep() {
		((UserInfoFirstCollectActivity)getActivity()).showStepFragment(new HeightPickerFragment(), null, false);
	}

	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity)getActivity()).showStepFragment(new GenderFragment(), null, false);
		((UserInfoFirstCollectActivity)getActivity()).setWeight(mAgeWeel.getCurrentItem() + 1);
		
	}
}
