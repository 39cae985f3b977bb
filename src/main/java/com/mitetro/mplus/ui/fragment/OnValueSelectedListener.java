/*
 * Callback that receives a selected value as a string.
 */
package com.mitetro.mplus.ui.fragment;

public interface OnValueSelectedListener {

	public void onValueSelected(String value);
}
