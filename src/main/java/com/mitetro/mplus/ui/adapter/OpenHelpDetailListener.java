/*
 * Opens HelpDetailActivity from a sleep-record row's help button, using the context of the row's
 * adapter.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitetro.mplus.ui.activity.HelpDetailActivity;

class OpenHelpDetailListener implements View.OnClickListener {
    final SleepRecordViewHolder holder;
    final SleepRecordAdapter adapter;
    OpenHelpDetailListener(SleepRecordViewHolder holder,SleepRecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Both extras travel in one Bundle with fixed values, so every row sends the same group
        // and item numbers.
        Bundle b = new Bundle();
        b.putInt("group", 2);
        b.putInt("item", 1);
        Intent i = new Intent(holder.adapter.context, HelpDetailActivity.class);
        i.putExtras(b);
        holder.adapter.context.startActivity(i);
    }
}
