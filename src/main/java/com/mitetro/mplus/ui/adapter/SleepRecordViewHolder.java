/*
 * Holds the views of one sleep-record row and wires its click targets: the history panel and
 * detail link open SMActivity, the help button opens HelpDetailActivity, and taps and long presses
 * on the whole row report the adapter position to the listeners the adapter passes in. It also
 * prepares a per-row score animator that the adapter starts on the first bind of each record.
 */
package com.mitetro.mplus.ui.adapter;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.widget.ScoreAnim;

public class SleepRecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener {

    public TextView timeRangeText, totalText;
    public TextView dateText, ahiLabelText, ahiValueText, emptyHint;
    public ImageView colorBar;
    public ScoreAnim scoreView;
    public ValueAnimator animator;
    public ImageView helpButton;
    public LinearLayout detailPanel, historyPanel;
    private LinearLayout detailLink;
    private ItemClickListener itemListener;
    private ItemTouchListener longClickListener;
    /**
     * The adapter back reference gives the click listeners its context for starting activities.
     */
    final SleepRecordAdapter adapter;
    /**
     * Package-private so the adapter can toggle it alongside the empty hint.
     */
    ImageView expandIcon;

    public SleepRecordViewHolder(SleepRecordAdapter adapter, View itemView, ItemClickListener itemListener, ItemTouchListener longClickListener) {
        super(itemView);
        this.adapter = adapter;

        dateText = (TextView) itemView.findViewById(R.id.item_date_tv);
        timeRangeText = (TextView) itemView.findViewById(R.id.item_time_tv);
        ahiLabelText = (TextView) itemView.findViewById(R.id.ahi_label_tv);
        ahiValueText = (TextView) itemView.findViewById(R.id.item_ahi_tv);
        emptyHint = (TextView) itemView.findViewById(R.id.empty_hint);
        totalText = (TextView) itemView.findViewById(R.id.item_total_tv);
        colorBar = (ImageView) itemView.findViewById(R.id.color_bar_iv);
        scoreView = (ScoreAnim) itemView.findViewById(R.id.score_view);
        helpButton = (ImageView) itemView.findViewById(R.id.info_ibt);

        detailPanel = (LinearLayout) itemView.findViewById(R.id.sleep_info_panel);
        historyPanel = (LinearLayout) itemView.findViewById(R.id.history_layout);
        detailLink = (LinearLayout) itemView.findViewById(R.id.detail_layout);
        expandIcon = (ImageView) itemView.findViewById(R.id.expand_iv);

        /**
         * on history link clicked
         * */
        historyPanel.setOnClickListener(new OpenSleepMonitorListener(this,adapter));
        /**
         * on the detail link clicked
         * */
        detailLink.setOnClickListener(new OpenSleepDetailListener(this,adapter));


        this.itemListener = itemListener;
        this.longClickListener = longClickListener;
        itemView.setOnClickListener(this);

        itemView.setOnLongClickListener(this);
        helpButton.setOnClickListener(new OpenHelpDetailListener(this,adapter));

        startScoreAnimator();
    }

    /**
     * Only builds the animator, running from 1 to 100 over 400 ms; SleepRecordAdapter starts it
     * once per record. Each holder has its own animator, so rows animate independently.
     */
    private void startScoreAnimator(){
        animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ScoreAnimatorUpdateListener(this));
        animator.setDuration(400);
    }

    @Override
    public boolean onLongClick(View v) {
        if(longClickListener != null){
            longClickListener.onItemTouch(v, getAdapterPosition());
        }
        // Returning true consumes the long press even without a listener, so a long press never
        // also triggers onClick.
        return true;
    }

    @Override
    public void onClick(View v) {
        // A null listener, which the adapter passes if setItemListener was never called, makes
        // taps do nothing.
        if (itemListener != null) {
            itemListener.onItemClick(v,getAdapterPosition());
        }
    }


}
