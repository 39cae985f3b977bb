/*
 * Shows the advice text in a dialog built from the shared view_dialog layout. Its text view gets
 * the contents of activity.adviceBuilder, and its close button dismisses the dialog stored in
 * errorDialog.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.SafeClickListener;

class SleepRecordTipDialogListener extends SafeClickListener {

    final SleepRecordActivity activity;

    SleepRecordTipDialogListener(SleepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        View view = LayoutInflater.from(activity.context).inflate(R.layout.view_dialog, null);
        Button closeBtn = (Button) view.findViewById(R.id.btn_close);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        closeBtn.setOnClickListener(new SleepRecordTipDismissListener(this));

        // The text is read at click time, so the dialog shows whatever adviceBuilder holds at that
        // moment.
        textView.setText(activity.adviceBuilder.toString());
        textView.setVisibility(View.VISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        // The dialog is stored on the activity so SleepRecordTipDismissListener can dismiss it.
        // Outside touches are turned off below.
        activity.errorDialog = builder.setView(view).show();

        activity.errorDialog.setCanceledOnTouchOutside(false);
    }
}
