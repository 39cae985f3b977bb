/*
 * Gender step of the user info flow: two image buttons record "male" or "female" on
 * UserInfoFirstCollectActivity and swap their backgrounds to show which one is picked. Going back
 * opens AgeFragment. Going forward opens NameInputFragment and relabels the activity's second
 * button to the done text, because that next step submits.
 */
package com.mitetro.mplus.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.UserInfoFirstCollectActivity;

public class GenderFragment extends StepFragment implements View.OnClickListener{

	private ImageView mMale;
	private ImageView mFemale;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_input_gender, container,
				false);

		mMale = (ImageView) view.findViewById(R.id.male);
		mFemale = (ImageView) view.findViewById(R.id.female);
		
		mMale.setOnClickListener(this);
		mFemale.setOnClickListener(this);

		return view;
	}

	@Override
	public void onPreviousStep() {
		((UserInfoFirstCollectActivity)getActivity()).showStepFragment(new AgeFragment(), null, false);
	}

	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity)getActivity()).showStepFragment(new NameInputFragment(), null, false);
		((UserInfoFirstCollectActivity)getActivity()).getSecondButton().setText(R.string.common_done);		
	}

	@Override
	public void onClick(View v) {
		// setSex is called only here, so moving forward without tapping an image sends no value
		// from this step.
		switch(v.getId()){
		case R.id.male:
			((UserInfoFirstCollectActivity)getActivity()).setSex("male");
			mMale.setBackgroundResource(R.drawable.male_select);
			mFemale.setBackgroundResource(R.drawable.female_unselect);
			break;
		case R.id.female:
			((UserInfoFirstCollectActivity)getActivity()).setSex("female");
			mMale.setBackgroundResource(R.drawable.male_unselect);
			mFemale.setBackgroundResource(R.drawable.female_select);
			break;
		}
		
	}
}
