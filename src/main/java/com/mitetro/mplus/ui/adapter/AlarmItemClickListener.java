/*
 * Opens AlarmEditActivity for the tapped alarm row, passing the alarm at the holder's current
 * adapter position as the alarm extra.
 */
package com.mitetro.mplus.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.mitetro.mplus.ui.activity.AlarmEditActivity;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.SafeClickListener;

class AlarmItemClickListener extends SafeClickListener {
    final AlarmViewHolder holder;
    final AlarmListAdapter adapter;
    AlarmItemClickListener(AlarmViewHolder holder,AlarmListAdapter adapter) {
        super();
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSafeClick(View v) {
        // Reads the list and the context through the holder's adapter; nothing happens while that
        // adapter has no list.
        if(holder.adapter.alarms != null) {
            int pos = holder.getAdapterPosition();
            LogUtil.logDebug("AlarmListAdapter", "go to AlarmEditActivity position:" + pos);
            Intent intent = new Intent(holder.adapter.context, AlarmEditActivity.class);
            // The ItemRecord must be Parcelable at runtime for this cast, and the adapter's
            // context must be an Activity so that the result comes back to it with request code
            // 0x100.
            intent.putExtra("alarm", (Parcelable) holder.adapter.alarms.get(pos));
            ((Activity) holder.adapter.context).startActivityForResult(intent, 0x100);
        }
    }
}
