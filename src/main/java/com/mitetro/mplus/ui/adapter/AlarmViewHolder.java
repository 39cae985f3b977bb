/*
 * Holds the views of one alarm row and routes its two click targets: the toggle reports to the
 * ItemClickListener with the row position, while the container opens the alarm editor through
 * AlarmItemClickListener.
 */
package com.mitetro.mplus.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.widget.ToggleButton;

public class AlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView timeText, nameText, statusText;
    public ToggleButton toggle;

    public LinearLayout container;
    private ItemClickListener itemListener;
    final AlarmListAdapter adapter;
    public AlarmViewHolder(AlarmListAdapter adapter, View itemView, ItemClickListener itemListener) {
        super(itemView);
        this.adapter = adapter;
        timeText = (TextView) itemView.findViewById(R.id.item_time_tv);
        nameText = (TextView) itemView.findViewById(R.id.alarm_name_tv);
        statusText = (TextView) itemView.findViewById(R.id.alarm_status_tv);
        toggle = (ToggleButton) itemView.findViewById(R.id.alarm_tb);
        container = (LinearLayout) itemView.findViewById(R.id.container_layout);
        this.itemListener = itemListener;
        toggle.setOnClickListener(this);
        container.setOnClickListener(new AlarmItemClickListener(this,adapter));
    }
    @Override
    public void onClick(View v) {
        // There is no null check here, so a toggle tap throws if the adapter had no item listener
        // when this holder was created.
        itemListener.onItemClick(v, getAdapterPosition());
    }
}
