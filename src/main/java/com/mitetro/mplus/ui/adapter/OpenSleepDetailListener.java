/*
 * Starts SMActivity with extra type 1 when a sleep row's detail link is tapped, using the adapter
 * context held by the row.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitetro.mplus.ui.activity.SMActivity;

class OpenSleepDetailListener implements View.OnClickListener {
    final SleepRecordViewHolder holder;
    final SleepRecordAdapter adapter;
    OpenSleepDetailListener(SleepRecordViewHolder holder,SleepRecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The intent matches the one built by OpenSleepMonitorListener, so both links start
        // SMActivity with identical extras.
        Intent it = new Intent(holder.adapter.context, SMActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        it.putExtras(bundle);
        holder.adapter.context.startActivity(it);
    }
}
