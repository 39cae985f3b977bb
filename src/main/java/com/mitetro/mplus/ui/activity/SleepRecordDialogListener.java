/*
 * Builds and shows a dialog listing the activity's tips. It inflates the shared view_dialog
 * layout, reveals the layout's list view bound to tipAdapter and wires its close button.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.util.SafeClickListener;

class SleepRecordDialogListener extends SafeClickListener {

    final SleepRecordActivity activity;

    SleepRecordDialogListener(SleepRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View view) {
        // A fresh view and dialog are built on each click, and loadingDialog then points at the
        // newest one.
        View v = LayoutInflater.from(activity.context).inflate(R.layout.view_dialog, null);
        Button closeBtn = (Button) v.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new SleepRecordDialogDismissListener(this));

        ListView listView = (ListView) v.findViewById(R.id.lv_container);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(activity.tipAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        // The shown dialog is kept in loadingDialog so the close button's listener can dismiss it.
        // Touches outside the dialog are disabled below, so they don't close it.
        activity.loadingDialog = builder.setView(v).show();

        activity.loadingDialog.setCanceledOnTouchOutside(false);
    }
}
