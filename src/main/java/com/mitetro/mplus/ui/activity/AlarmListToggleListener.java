/*
 * Item click handler that flips an alarm's selected flag, sends the updated record to the device
 * through SleepDataManager, then redraws only that row.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.data.ItemRecord;
import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.ui.adapter.ItemClickListener;

class AlarmListToggleListener implements ItemClickListener {
    final AlarmListActivity activity;

    AlarmListToggleListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position must be a valid index into alarmList, because get throws otherwise.
        final ItemRecord listItem = activity.alarmList.get(position);
        listItem.setSelected(!listItem.isSelected());
        listItem.setEnabled(true); // 单独更改设置enabled
        SleepDataManager.getInstance().sendSettings(listItem);
        activity.alarmAdapter.notifyItemChanged(position);
    }
}
