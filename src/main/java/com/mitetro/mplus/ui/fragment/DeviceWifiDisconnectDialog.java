/*
 * Dialog with two buttons: one opens WifiListActivity and the other only closes. onCreateDialog
 * inflates the layout and finds both buttons. It then attaches WifiListClickListener and
 * CancelClickListener, which call onPositiveClick and onNegativeClick; both of these end in
 * dismiss().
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

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.activity.WifiListActivity;
import com.mitetro.mplus.util.LogUtil;

public class DeviceWifiDisconnectDialog extends DialogFragment {
    private Button positiveButton;
    private Button negativeButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_device_wifi_disconnected, null);

        // findViews must run before setListeners, which reads the button fields.
        findViews(dialogView);
        setListeners();

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        // Outside touches are ignored, so only a button or back closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void findViews(View view) {
        positiveButton = (Button) view.findViewById(R.id.dialog_button_positive);
        negativeButton = (Button) view.findViewById(R.id.dialog_button_negative);
    }

    private void setListeners() {
        positiveButton.setOnClickListener(new WifiListClickListener(DeviceWifiDisconnectDialog.this));
        negativeButton.setOnClickListener(new CancelClickListener(DeviceWifiDisconnectDialog.this));
    }

    final void onPositiveClick() {
        LogUtil.logDebug("DeviceWifiDisconnectDialogFragment", "onPositiveBTClick");
        // The Intent takes getActivity() as context, so this must run while the fragment is
        // attached.
        Intent wifiListIntent = new Intent(getActivity(), WifiListActivity.class);
        startActivity(wifiListIntent);
        dismiss();
    }

    final void onNegativeClick() {
        LogUtil.logDebug("DeviceWifiDisconnectDialogFragment", "onNegativeBTClick");
        dismiss();
    }
}
