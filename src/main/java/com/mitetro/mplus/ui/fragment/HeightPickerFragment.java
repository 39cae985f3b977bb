/*
 * Collection step with a three-row wheel of heights from 1 to 250. Next stores the choice and
 * moves to AgeFragment; previous returns to the weight picker.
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

public class HeightPickerFragment extends StepFragment {
	
	private a_2 wheelView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_height_picker, container, false);
		
		wheelView = (a_2) view.findViewById(R.id.height_picker_wheel_view);
	
		// Index i holds the text of i+1, so index 0 is 1 and index 249 is 250.
		String[] values = new String[250];
		for(int i=1;i<=250;i++){
			values[i-1] = i+"";
		}
		c_2<String> adapter = new c_2<>(context, values);
		adapter.c(R.layout.item_wheelview_layout);
		adapter.d(R.id.item_wheel_textview);
		wheelView.setViewAdapter(adapter);
		wheelView.setVisibleItems(3);
		// Index 174 preselects 175.
		wheelView.setCurrentItem(174);
		return view;
	}
	
	/**
	 * The height saved is the wheel index plus one, so index 174 gives 175.
	 */
	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity)getActivity())
			.showStepFragment(new AgeFragment(), null, false);
		
		((UserInfoFirstCollectActivity)getActivity()).setHeight(wheelView.getCurrentItem()+1);
	}
	@Override
	public void onPreviousStep() {
		((UserInfoFirstCollectActivity)getActivity())
		.showStepFragment(new WeightPickerFragment(), null, false);
	}

}
