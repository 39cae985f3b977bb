/*
 * Starts SMActivity with extra type 1 when a sleep row's history panel is tapped.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitetro.mplus.ui.activity.SMActivity;

class OpenSleepMonitorListener implements View.OnClickListener {
    final SleepRecordViewHolder holder;
    final SleepRecordAdapter adapter;
    OpenSleepMonitorListener(SleepRecordViewHolder holder,SleepRecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Builds the same intent as OpenSleepDetailListener, so the history and detail links start
        // SMActivity with identical extras; only the view they are attached to differs.
        Intent it = new Intent(holder.adapter.context, SMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        it.putExtras(bundle);
        holder.adapter.context.startActivity(it);
    }
}
