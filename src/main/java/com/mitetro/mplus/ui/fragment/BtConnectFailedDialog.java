/*
 * Dialog with three choices: one target opens BTSearchActivity, one opens the system Bluetooth
 * settings, and one only closes. onCreateDialog inflates the layout, looks up the three views and
 * attaches PositiveClickListener, BtSettingsClickListener and NegativeClickListener. Each listener
 * calls back into the matching on…Click method, and every one of those methods ends in dismiss().
 */
package com.mitetro.mplus.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.BTSearchActivity;
import com.mitetro.mplus.util.LogUtil;

public class BtConnectFailedDialog extends DialogFragment {
    private Button negativeButton;
    private Button positiveButton;
    private LinearLayout btSettingLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated without a parent because AlertDialog.Builder.setView attaches it to
        // the dialog.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bluetooth_connect_failed, null);

        // findViews must run first, since setListeners uses the fields it fills.
        findViews(dialogView);
        setListeners();

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // Touching outside does not close the dialog, so only a target or back does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void findViews(View view) {
        positiveButton = (Button) view.findViewById(R.id.dialog_button_positive);
        negativeButton = (Button) view.findViewById(R.id.dialog_button_negative);
        btSettingLayout = (LinearLayout) view.findViewById(R.id.dialog_button_settings_bluetooth);
    }

    private void setListeners() {
        positiveButton.setOnClickListener(new PositiveClickListener(BtConnectFailedDialog.this));
        negativeButton.setOnClickListener(new NegativeClickListener(BtConnectFailedDialog.this));
        btSettingLayout.setOnClickListener(new BtSettingsClickListener(BtConnectFailedDialog.this));
    }

    final void onBtSettingsClick() {
        LogUtil.logDebug("BtConnectFailedDialogFragment", "onBtSettingLLClick");
        // Guards the getActivity() call below, which returns null once the fragment is detached.
        if(!isAdded()) {
            LogUtil.logWarn("BtConnectFailedDialogFragment", "fragment not attach");
            return;
        }

        Intent intentOpenBluetoothSettings = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
        // resolveActivity returns null when no app handles the settings action. startActivity is
        // then skipped, but the dialog still closes.
        if(intentOpenBluetoothSettings.resolveActivity(getActivity().getPackageManager()) != null) {
            LogUtil.logDebug("BtConnectFailedDialogFragment", "go bt setting");
            startActivity(intentOpenBluetoothSettings);
        }

        dismiss();
    }

    final void onPositiveClick() {
        LogUtil.logDebug("BtConnectFailedDialogFragment", "onPositiveBTClick");
        // The Intent uses getActivity() as context, so the fragment must still be attached when
        // this runs.
        Intent btSearchIntent = new Intent(getActivity(), BTSearchActivity.class);
        startActivity(btSearchIntent);
        dismiss();
    }

    final void onNegativeClick() {
        LogUtil.logDebug("BtConnectFailedDialogFragment", "onNegativeBTClick");
        dismiss();
    }
}
