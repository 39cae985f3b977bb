/*
 * Renders sleep assessment records as RecyclerView rows: each bind fills the date, time range,
 * event count and AHI text, colors the bar and score view by the overall score, and feeds the
 * score view three clamped part scores. The adapter owns its record list, which setRecords fills,
 * and holders reach its context through their adapter field to launch screens. Each record's valid
 * flag doubles as a played-once marker for the score animation.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.ScoreColorUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepRecordAdapter extends RecyclerView.Adapter<SleepRecordViewHolder> {
    Context context;
    private List<SleepAssessModel> records = new ArrayList<>();
    private ItemClickListener itemListener;
    private ItemTouchListener detailListener;

    public SleepRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SleepRecordViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        return createSleepViewHolder(parent, viewType);
    }

    public SleepRecordViewHolder createSleepViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sleep_record, parent, false);
        SleepRecordViewHolder holder =
                new SleepRecordViewHolder(this, itemView, itemListener, detailListener);

        return holder;
    }

    @Override
    public void onBindViewHolder(final SleepRecordViewHolder holder, final int position) {
        bindSleepRecord(holder, position);
    }
    public void bindSleepRecord(final SleepRecordViewHolder holder, final int position){
        SleepAssessModel record = records.get(position);
        Date date = new Date(record.getStartMillis());
        // endValue is multiplied by 1000 before it is added to the start in milliseconds; for
        // example, a start at 22:30 with endValue 28800 ends at 06:30.
        Date endData = new Date(record.getStartMillis() + record.getEndValue() * 1000);

        holder.timeRangeText.setText(formatTimeRange(date, endData));

        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int d = instance.get(Calendar.DATE);
        // Calendar months are zero-based, so March reads as 2 and is shown as 3, giving a label
        // such as 3月5日.
        int  m= instance.get(Calendar.MONTH) + 1;
        holder.dateText.setText(String.format("%d月%d日", m, d));
        holder.totalText.setText(String.format("%d", record.getEventCount()));

        int score = record.getScore();


        holder.colorBar.setBackgroundColor(ScoreColorUtil.scoreColor(score));


        /**
         * AHI<5为无睡眠呼吸暂停
         5≤AHI＜15为轻度睡眠呼吸暂停
         15≤AHI＜30为中度睡眠呼吸暂停
         AHI≥30为重度睡眠呼吸暂停
         */
        float ahi = record.getAhi();
        holder.ahiValueText.setText(String.format("(AHI:%.1f)", ahi));
        // An AHI of exactly -1 marks a record without AHI data: the detail panel hides and the
        // empty hint and expand icon show, while the value text above still reads (AHI:-1.0).
        if(ahi == -1.0f){
            holder.detailPanel.setVisibility(View.GONE);
            holder.emptyHint.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.VISIBLE);
        }else{
            holder.detailPanel.setVisibility(View.VISIBLE);
            holder.emptyHint.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
        }

        holder.ahiLabelText.setText(String.format("%s", ahiLevelText(ahi)));


        int sleepScore = record.getRemSleepScore() + record.getDeepSleepScore() +
                record.getFallSleepScore() + record.getLightSleepScore();

        int timeScore = record.getWakeSleepScore() + sleepScore;
        int total = record.getTotalSleepScore();
        int percentScore = record.getAhiScore();

        final int ahiMax = 10;
        final int timeMax = 50;
        final int totalMax = 40;

        // Missing AHI data zeroes the AHI part before clamping.
        if(ahi == -1.0f){
            percentScore = 0;
        }

        // Each part is clamped to its own maximum of 10, 50 and 40, so the three add up to at most
        // 100; for example, an ahiScore of 12 becomes 10, a time sum of 55 becomes 50, and
        // negative values become 0.
        if(percentScore > ahiMax){
            percentScore = ahiMax;
        }else if(percentScore < 0){
            percentScore = 0;
        }

        if(timeScore > timeMax){
            timeScore = timeMax;
        }else if(timeScore < 0){
            timeScore = 0;
        }

        if(total > totalMax){
            total = totalMax;
        }else if(total < 0){
            total = 0;
        }
        holder.scoreView.setValues(percentScore, timeScore, total, score);
        holder.scoreView.setColor(ScoreColorUtil.scoreColor(score));

        LogUtil.logDebug("test", "ahi" + percentScore + "time" + timeScore + "total" + total);

        // The flag records that the animation has played for this record object, so scrolling back
        // to it shows the score without replaying it.
        if(!record.isValid()){
            holder.animator.start();
            record.setValid(true);
        }
    }
    private String formatTimeRange(Date start, Date end) {
        String result;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.getDefault());
        result = format.format(start);
        result += "-";
        result += format.format(end);

        return result;
    }

    private String ahiLevelText(float ahi) {
        String result;

        int index = 0;
        // Example: 14.9 maps to index 1 and 15.0 to index 2, and the -1 marker falls into index 0;
        // the ahi_level_text array needs at least four entries.
        if (ahi < 5.0f) {
            index = 0;
        } else if (ahi < 15.0f) {
            index = 1;
        } else if (ahi < 30.0f) {
            index = 2;
        } else {
            index = 3;
        }

        final String[] strArray = context.getResources().
                getStringArray(R.array.ahi_level_text);

        result = strArray[index];

        return result;
    }
    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter; a null argument throws after the list has already been cleared.
     */
    public void setRecords(List<SleepAssessModel> sleepRecords){
        records.clear();
        records.addAll(sleepRecords);
    }
    /**
     * Holders copy the listener when they are created, so only rows made after this call get it.
     */
    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
