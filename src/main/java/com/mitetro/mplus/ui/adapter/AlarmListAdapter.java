/*
 * Shows alarms in a RecyclerView with one row per ItemRecord, rendering the time, title, day type
 * and toggle state. Rows are built by createAlarmViewHolder, which hands the current item listener
 * to each AlarmViewHolder, and the holder reads the context and the alarm list back from this
 * adapter when a row is tapped.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.ItemRecord;

import java.util.List;

public class AlarmListAdapter extends RecyclerView.Adapter<AlarmViewHolder> {
    Context context;
    List<ItemRecord> alarms;
    private ItemClickListener itemListener;

    public AlarmListAdapter(Context context, List<ItemRecord> alarms) {
        this.context = context;
        this.alarms = alarms;
    }


    public void setAlarms(List<ItemRecord> alarms) {
        this.alarms = alarms;
    }

    @Override
    public AlarmViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return createAlarmViewHolder(parent, viewType);
    }

    public AlarmViewHolder createAlarmViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_alarm, parent, false);
        AlarmViewHolder holder =
                new AlarmViewHolder(this, itemView, itemListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(final AlarmViewHolder holder, final int position) {
        bindAlarm(holder, position);
    }
    /**
     * Selected alarms get white text and toggle.open, the others the c_a color and toggle.close;
     * both branches pass isEnabled through to the toggle.
     */
    public void bindAlarm(final  AlarmViewHolder holder, final int position){
        ItemRecord alarm = alarms.get(position);
        if(alarm.isSelected()){
            setActiveStyle(holder);
            holder.toggle.open(alarm.isEnabled());
        }else{
            setInactiveStyle(holder);
            holder.toggle.close(alarm.isEnabled());
        }
        // alarm time is stored as hour * 100 + minute
        int alarmTime = alarm.getRowCount();
        int hour = alarmTime / 100;
        // Example: 730 gives hour 7 and minute 30, which the padding below turns into 07:30.
        int minute = alarmTime % 100;

        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;

        holder.timeText.setText(String.format("%s:%s", hourStr, minuteStr));
        holder.nameText.setText(alarm.getTitle());

        // A column count of 1 selects the rest-day label; every other value, including 0, shows
        // the workday label.
        if(alarm.getColCount() == 1){
            holder.statusText.setText("休息日");
        }else{
            holder.statusText.setText("工作日");
        }
    }

    private void setActiveStyle(AlarmViewHolder holder) {
        setTextColors(holder, Color.WHITE);
    }

    private void setInactiveStyle(AlarmViewHolder holder) {

        setTextColors(holder, context.getResources().getColor(R.color.c_a));
    }

    private void setTextColors(AlarmViewHolder holder, @ColorInt int normalColor) {
        holder.timeText.setTextColor(normalColor);
        holder.statusText.setTextColor(normalColor);
        holder.nameText.setTextColor(normalColor);
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so after setAlarms(null) the adapter shows no rows.
        return alarms != null ? alarms.size() : 0;
    }

    /**
     * Only holders created after this call get the listener, since each holder copies it at
     * construction; it has to be set before the RecyclerView first lays out rows.
     */
    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
