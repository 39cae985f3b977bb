package com.mitetro.mplus.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.mitetro.mplus.service.SleepDataManager;
import com.mitetro.mplus.util.LogUtil;

/**
 * Tapping a row records it as selectedRing and sends it with argument 0. The onPause() path later sends
 * the same ring with argument 1.
 */
class RingItemClickListener implements AdapterView.OnItemClickListener {
    final RingtonePickerFragment owner;

    RingItemClickListener(RingtonePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //单选
        owner.adapter.notifyDataSetChanged();
        LogUtil.logDebug(RingtonePickerFragment.TAG, "onItemClick checked ring " + owner.rings.get(position));
        // Must be set before sendCommand, which takes its value from this field.
        owner.selectedRing = owner.rings.get(position);
        SleepDataManager.getInstance().sendCommand(owner.selectedRing, 0);
    }
}
