/*
 * Step of the first-run profile collection that shows a finish screen. Its next step moves to the
 * weight picker and relabels the host's two buttons to finish and skip. Its previous step opens
 * MainActivity and closes the collection activity.
 */
package com.mitetro.mplus.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.MainActivity;
import com.mitetro.mplus.ui.activity.UserInfoFirstCollectActivity;

public class FinishCollectFragment extends StepFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_finish_collect,
				container, false);
	}

	/**
	 * The host must be a UserInfoFirstCollectActivity, because each call casts getActivity() to
	 * that type.
	 */
	@Override
	public void onNextStep() {
		((UserInfoFirstCollectActivity) getActivity()).showStepFragment(
				new WeightPickerFragment(), null, false);
		((UserInfoFirstCollectActivity) getActivity())
				.getFirstButton().setText(R.string.btn_finish_text);
		((UserInfoFirstCollectActivity) getActivity())
				.getSecondButton().setText(R.string.btn_skip_text);
	}

	@Override
	public void onPreviousStep() {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
		getActivity().finish();
	}
}
