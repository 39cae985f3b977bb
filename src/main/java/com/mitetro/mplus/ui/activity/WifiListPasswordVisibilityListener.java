/*
 * Switches the Wi-Fi password field between visible and masked text whenever the attached compound
 * button is checked or unchecked.
 */
package com.mitetro.mplus.ui.activity;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class WifiListPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
  final WifiListActivity activity;
  final EditText passwordField;

  WifiListPasswordVisibilityListener(WifiListActivity activity, EditText passwordField) {
    this.activity = activity;
    this.passwordField = passwordField;
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // Both branches keep TYPE_CLASS_TEXT and swap only the password variation flag.
      passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    // Changing the input type can move the cursor, so it is put back at the end of the current
    // text.
    passwordField.setSelection(passwordField.getText().toString().length());
  }
}
