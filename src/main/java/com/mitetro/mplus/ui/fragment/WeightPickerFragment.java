/*
 * Collection step with a three-row wheel of values from 1 to 100. Next passes the chosen value to
 * setAge and moves to the height picker. Previous returns to the finish screen and sets the button
 * labels back to next and previous.
 */
package com.mitetro.mplus.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lx.wheeladap.view.a_2;
import com.lx.wheeladap.view.a.c_2;
import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.UserInfoFirstCollectActivity;

public class WeightPickerFragment extends StepFragment {

	private a_2 wheelView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_weight_picker,
				container, false);
		
		wheelView = (a_2) view.findViewById(R.id.weight_picker_wheel_view);
		
		// Index i holds i+1, so the 100 entries run from 1 to 100.
		String[] values = new String[100];
		for (int i = 1; i <= 100; i++) {
			values[i - 1] = i + "";
		}
		c_2<String> adapter = new c_2<>(context, values);
		adapter.c(R.layout.item_wheelview_layout);
		adapter.d(R.id.item_wheel_textview);
		wheelView.setViewAdapter(adapter);
		wheelView.setVisibleItems(3);
		// Index 20 preselects 21.
		wheelView.setCurrentItem(20);
		return view;
	}

	/**
	 * The value saved is the wheel index plus one, so index 20 gives 21.
	 */
	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity) getActivity()).showStepFragment(
				new HeightPickerFragment(), null, false);

		((UserInfoFirstCollectActivity) getActivity())
				.setAge(wheelView.getCurrentItem() + 1);
	}

	/**
	 * The host must be a UserInfoFirstCollectActivity, because each call casts getActivity() to
	 * that type.
	 */
	@Override
	public void onPreviousStep() {
		((UserInfoFirstCollectActivity) getActivity()).showStepFragment(
				new FinishCollectFragment(), null, false);
		((UserInfoFirstCollectActivity) getActivity())
				.getFirstButton().setText(R.string.btn_next_text);
		((UserInfoFirstCollectActivity) getActivity())
				.getSecondButton().setText(R.string.btn_pre_text);
	}
}
