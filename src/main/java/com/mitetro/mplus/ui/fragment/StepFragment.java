/*
 * Base for wizard steps: subclasses define the forward and back moves through onNextStep and
 * onPreviousStep.
 */
package com.mitetro.mplus.ui.fragment;

public abstract class StepFragment extends BaseFragment {

	public abstract void onNextStep();

	public abstract void onPreviousStep();
}
