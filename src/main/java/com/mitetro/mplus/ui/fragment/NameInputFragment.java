/*
 * Final step of the user info flow: an EditText takes focus when shown, and moving forward passes
 * its text to the activity's setBirthday and then calls submitInfo. Going back returns to
 * GenderFragment and restores the next label on the second button.
 */
package com.mitetro.mplus.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.UserInfoFirstCollectActivity;

public class NameInputFragment extends StepFragment {

	private EditText mNameInput;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_input_name, container, false);
		mNameInput = (EditText) view.findViewById(R.id.nameInput);
		mNameInput.requestFocus();
		return view;
	}

	@Override
	public void onPreviousStep() {
		((UserInfoFirstCollectActivity)getActivity()).showStepFragment(new GenderFragment(), null, false);
		((UserInfoFirstCollectActivity)getActivity()).getSecondButton().setText(R.string.common_next);
	}

	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity)getActivity()).setBirthday(mNameInput.getText().toString());
		((UserInfoFirstCollectActivity)getActivity()).submitInfo();
	}
}
