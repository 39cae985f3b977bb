/*
 * Click handler that builds a new ringtone picker from the activity's sound names, preselects the
 * current alarm's title and shows it.
 */
package com.mitetro.mplus.ui.activity;

import android.view.View;

import com.mitetro.mplus.ui.fragment.RingtonePickerFragment;

class AlarmEditRingListener implements View.OnClickListener {
    final AlarmEditActivity activity;

    AlarmEditRingListener(AlarmEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The picker is stored on the activity so it can reach it later, and the title is null
        // when no alarm is being edited.
        activity.soundListPicker = RingtonePickerFragment.newInstance(activity, activity.soundNames,
                activity.alarm != null ? activity.alarm.getTitle() : null);
        activity.soundListPicker.show(activity.getSupportFragmentManager(), "fragment_ring");
    }
}
