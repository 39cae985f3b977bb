package com.mitetro.mplus.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.SafeClickListener;

/**
 * Dialog with one confirm button; every dismissal is reported through DismissCallback when one is set.
 */
public class SingleButtonDialog extends DialogFragment {
    private Button confirmButton;
    private DismissCallback dismissCallback;
    private SafeClickListener dismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_single_button, null);

        findViews(dialogView);
        setListeners();

        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void findViews(View view) {
        confirmButton = (Button) view.findViewById(R.id.dialog_button_positive);
    }

    private void setListeners() {
        // Created once and reused if onCreateDialog runs again for the same fragment.
        if(dismissListener == null) {
            dismissListener = new DismissClickListener(SingleButtonDialog.this);
        }
        confirmButton.setOnClickListener(dismissListener);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Callers must set the callback before showing the dialog; while set, it runs on every
        // dismissal, whether by button or by back.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    /**
     * Package-private so DismissClickListener can close the dialog.
     */
    final void dismissDialog() {
        dismiss();
    }
}
