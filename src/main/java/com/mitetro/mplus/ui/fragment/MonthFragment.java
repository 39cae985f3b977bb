/*
 * Shows a month of sleep results as weekly bars and averages, and steps between months with two
 * arrow buttons. A click goes to requestMonthScore, which first makes sure the first-record date
 * is known. It then goes through showMonth: checkMonthRange computes the Monday-aligned range and
 * requestAhiData queries scores for it. onSleepScoreReceived spreads a score list over per-day
 * arrays and redraws the labels, averages and charts. The arrays, range bounds and dates are
 * shared state, saved in onSaveInstanceState and redrawn in onViewStateRestored.
 */
package com.mitetro.mplus.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.data.model.SleepScore;
import com.mitetro.mplus.data.model.SleepScoreListModel;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.ui.activity.SleepTrendActivity;
import com.mitetro.mplus.ui.widget.WeekBarChart;
import com.mitetro.mplus.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthFragment extends BaseFragment implements EventHandler {
    /**
     * Per-day values indexed by days since startTime, each array dayCount long. resetValues fills
     * scores with -1, ahis with -2 and times with 0, and a 0 in times marks a day without a
     * record.
     */
    private int[] scores;
    private int[] ahis;
    private int[] times;
    /**
     * Days in the current range: 0 until checkMonthRange first accepts a month, then 7 times the
     * number of Mondays in it, so 28 or 35.
     */
    private int dayCount = 0;
    /**
     * Base for month offsets: checkMonthRange adds position months to it. It is set at
     * construction and only replaced on restore.
     */
    Date realDate = new Date();
    Date requestDate = new Date();
    /**
     * Timestamps here are this pattern read as a long, digits YYMMDDhhmmss, so 8:00 on a day ends
     * in 080000. Strings are parsed back through the same format.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
    /**
     * Range bounds in the same long form: startTime is 8:00 on the month's first Monday, endTime
     * is 8:00 on the first Monday after the month.
     */
    private long startTime;
    private long endTime;
    /**
     * Creation time in the same long form, passed to the first-record query.
     */
    long currentTime;
    int offset = 0;
    /**
     * scoreRequest is the first-record lookup from requestMonthScore; ahiRequest is the range
     * query from requestAhiData.
     */
    private com.network.http.request.RequestHandle scoreRequest;
    private com.network.http.request.RequestHandle ahiRequest;
    /**
     * Start of the earliest record in the same long form, or 0 while unknown. With 0,
     * checkMonthRange sets no lower bound, since endTime is never negative.
     */
    private long firstItemDate;
    private ImageView previousButton;
    private ImageView nextButton;
    WeekBarChart scoreChart;
    WeekBarChart ahiChart;
    private TextView scoreText;
    private TextView monthTitle;
    private TextView hoursText;
    private TextView minutesText;
    private TextView rangeStartText;
    /**
     * Tick labels under the two charts. Each label and its Alt twin always receive the same text.
     */
    private TextView day1Label;
    private TextView day2Label;
    private TextView day3Label;
    private TextView day4Label;
    private TextView endDateLabel;
    private TextView startDateLabel;
    private TextView day1LabelAlt;
    private TextView day2LabelAlt;
    private TextView day3LabelAlt;
    private TextView day4LabelAlt;
    private TextView endDateLabelAlt;
    private ValueAnimator barAnimator;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebug("MonthFragment", "onCreate");

        // Only a fresh start loads the current month. After a restore, onViewStateRestored() redraws from the saved
        // arrays instead.
        if(savedInstanceState == null) {
            //获取当前系统时间
            currentTime = Long.valueOf(timeFormat.format(new Date()));
            showMonth(0, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.logDebug("MonthFragment", "onCreateView");
        View view = inflater.inflate(R.layout.common_sleep_analyse, container, false);

        // findViews must run first, because setOnClick, initView and initBarChartAnim use the
        // fields it sets. updateBarCharts later needs barAnimator from initBarChartAnim.
        findViews(view);
        setOnClick();
        initView();
        initBarChartAnim();

        return view;
    }

    private void initView() {
        LogUtil.logDebug("MonthFragment", "initView");
        scoreChart.setEnableDot(true);
        ahiChart.setEnableDot(true);
    }

    private void setOnClick() {
        LogUtil.logDebug("MonthFragment", "setOnClick");
        previousButton.setOnClickListener(new PreviousClickListener(MonthFragment.this));
        nextButton.setOnClickListener(new NextClickListener(MonthFragment.this));
    }

    private void findViews(View view) {
        LogUtil.logDebug("MonthFragment", "findView");
        previousButton = (ImageView) view.findViewById(R.id.iv_parise);
        nextButton = (ImageView) view.findViewById(R.id.iv_pre);
        scoreText = (TextView) view.findViewById(R.id.tv_time_value);
        monthTitle = (TextView) view.findViewById(R.id.tv_sleep_analyse_state);
        scoreChart = (WeekBarChart) view.findViewById(R.id.cv_sleep_analyse_score);
        ahiChart = (WeekBarChart) view.findViewById(R.id.cv_sleep_analyse_score2);
        hoursText = (TextView) view.findViewById(R.id.tv_hour);
        minutesText = (TextView) view.findViewById(R.id.tv_min);
        rangeStartText = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time1);
        day1Label = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time2);
        day2Label = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time3);
        day3Label = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time4);
        day4Label = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time5);
        endDateLabel = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time6);
        startDateLabel = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time7);
        day1LabelAlt = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time8);
        day2LabelAlt = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time9);
        day3LabelAlt = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time10);
        day4LabelAlt = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time11);
        endDateLabelAlt = (TextView) view.findViewById(R.id.tv_sleep_analyse_score_time12);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override
    protected void showLoading(String msg) {
        // The msg argument is ignored. A dialog is shown only if the page is visible, no dialog is
        // showing, and a request is unfinished. A call made before a request starts or after both
        // finish does nothing.
        if(getUserVisibleHint()) {
            if((progressDialog != null && progressDialog.isShowing())) {
                return;
            }

            if(isActive(scoreRequest) || isActive(ahiRequest)) {
                super.showLoading(getStringSafe(R.string.loading));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.logDebug("MonthFragment", "setUserVisibleHint isVisibleToUser:" + isVisibleToUser);
        if(isVisibleToUser) {
            // The cast requires getActivity() to return a SleepTrendActivity. Rereading here picks up a
            // first-record date that was found in the meantime.
            firstItemDate = ((SleepTrendActivity) getActivity()).getFirstSleepItemDate();
            // Becoming visible while a request is still pending brings up the dialog that
            // showLoading held back while the page was hidden.
            showLoading(getStringSafe(R.string.loading));
        }
    }

    public boolean isActive(com.network.http.request.RequestHandle request) {
        // A null handle counts as idle.
        return request != null && !request.isFinished();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("MonthFragment", "onDestroy");

        // Both request handles get cancel(true), the same call used when a request is replaced.
        if(scoreRequest != null) {
            scoreRequest.cancel(true);
        }

        if(ahiRequest != null) {
            ahiRequest.cancel(true);
        }
    }

    @Override
    protected void onRequestCancelled() {
        // Cancels both requests the same way onDestroy does; the handles are kept, not cleared.
        if(scoreRequest != null) {
            scoreRequest.cancel(true);
        }
        if(ahiRequest != null) {
            ahiRequest.cancel(true);
        }
    }

    /**
     * Called by the arrow listeners with -1 or 1. A range can only be checked once firstItemDate
     * is known. It is taken from the activity if set there, or else queried, and
     * ScoreRequestCallback calls showMonth when the query answers or fails.
     */
    void requestMonthScore(final int position) {
        LogUtil.logDebug("MonthFragment", "getMonthSleepScoreWithCheck");

        if(firstItemDate == 0) {
            firstItemDate = ((SleepTrendActivity) getActivity()).getFirstSleepItemDate();
        }

        if(firstItemDate == 0) {
            scoreRequest = HttpApiImpl.getInstance().querySleepAssessments(1, currentTime, true,
                    new ScoreRequestCallback(MonthFragment.this, position));
            if(position != 0) {
                showLoading(getStringSafe(R.string.loading));
            }
        } else {
            showMonth(position, false);
        }
    }

    void onFirstSleepItemDate(final SleepAssessListModel firstItem, long defaultDate) {
        LogUtil.logDebug("MonthFragment", "onGetFirstSleepItemDate");
        // The reply can arrive after the fragment is detached, and the activity cast below would
        // then fail.
        if(!isAdded()) {
            return;
        }

        if(firstItem != null) {
            LogUtil.logDebug("MonthFragment", "request first sleep item date success");
            LogUtil.logDebug("MonthFragment", "defaultDate:" + defaultDate);
            // An empty list stores 0, which removes the lower bound. A null response leaves
            // firstItemDate unchanged. defaultDate is only logged.
            if(firstItem.getSleepAssessList().size() != 0) {
                // getStartText() must be a numeric string in the same form as endTime, since
                // checkMonthRange compares the two as numbers.
                firstItemDate = Long.valueOf(((SleepAssessModel) firstItem.getSleepAssessList().get(0)).getStartText());
            } else {
                firstItemDate = 0;
            }
            LogUtil.logDebug("MonthFragment", "firstItemDate:" + firstItemDate);
            ((SleepTrendActivity) getActivity()).setFirstSleepItemDate(firstItemDate);
        }
    }

    void showMonth(final int position, final boolean needResetScrollPos) {
        LogUtil.logDebug("MonthFragment", "getMonthSleepScore");
        // When a month is refused, startTime, endTime, dayCount and requestDate keep their
        // previous values. A refused -1 shows the earliest-record toast, a refused 1 the
        // latest-record toast, and a refused 0 no toast.
        if(checkMonthRange(position)) {
            requestAhiData(position, needResetScrollPos);
        } else {
            hideLoading();
            if(position < 0) {
                showToast("已是最早记录");
            } else if(position > 0) {
                showToast("已是最新记录");
            }
        }
    }

    void requestAhiData(final int position, final boolean resetScroll) {
        LogUtil.logDebug("MonthFragment", "start request month sleep ahi data");
        LogUtil.logDebug("MonthFragment", "startTime:" + startTime + " endTime:" + endTime);
        // The previous handle gets cancel(true) before it is replaced, so only one AHI request is held
        // at a time.
        if(ahiRequest != null) {
            ahiRequest.cancel(true);
        }
        // The query covers startTime to endTime, and resetScroll is passed through. The callback
        // keeps position so the reply can be matched to the step.
        ahiRequest = HttpApiImpl.getInstance().querySleepScores(startTime, endTime, true, resetScroll,
                new MonthScoreCallback(MonthFragment.this, position));
        // The first load from onCreate uses position 0 and shows no dialog here;
        // setUserVisibleHint shows it later if the request is still pending.
        if(position != 0) {
            showLoading(getStringSafe(R.string.loading));
        }
    }

    // The range runs from 8:00 on the month's first Monday up to 8:00 on the first Monday after the month
    boolean checkMonthRange(final int position) {
        LogUtil.logDebug("MonthFragment", "getMonthRange");
        boolean isInRange = false;
        // Snapshot of the range, restored when the new month ends before the first record.
        long previousStartTime = startTime;
        long previousEndTime = endTime;
        int previousDayCount = dayCount;
        Date previousRequestDate = requestDate;

        // This resetValues still uses the old dayCount; onSleepScoreReceived calls it again once
        // the new dayCount is set.
        resetValues();

        Calendar cal = Calendar.getInstance();
        cal.setTime(realDate);
        cal.add(Calendar.MONTH, position);
        // A month is accepted only if realDate shifted by position is not after now, so a forward
        // step from a realDate of about now is refused.
        if(cal.getTimeInMillis() <= System.currentTimeMillis()) {
            isInRange = true;
            dayCount = 0;

            requestDate = cal.getTime();
            // Day 15 always lies inside the target month, whatever day of the month realDate had.
            cal.set(Calendar.DAY_OF_MONTH, 15);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int currentMonth = cal.get(Calendar.MONTH);

            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 8);
            cal.set(Calendar.SECOND, 0);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this moves to the Monday of the 15th's
            // week, or one day forward from a Sunday. Example: the 15th is a Wednesday (4), and 2
            // − 4 = −2 gives the 13th. Stepping back by weeks reaches the 6th and then the
            // previous month, and the +7 below returns to the 6th.
            cal.add(Calendar.DAY_OF_MONTH, (Calendar.MONDAY - (dayOfWeek == 0 ? 7 : dayOfWeek)));
            while(currentMonth == cal.get(Calendar.MONTH)) {
                cal.add(Calendar.DAY_OF_MONTH, -7);
            }
            cal.add(Calendar.DAY_OF_MONTH, 7);
            startTime = Long.valueOf(timeFormat.format(cal.getTime()));
            // From the 6th in a 30-day month, the steps reach 13, 20, 27 and then the 4th of the
            // next month. That gives dayCount 28 and endTime at 8:00 on that 4th.
            while(currentMonth == cal.get(Calendar.MONTH)) {
                cal.add(Calendar.DAY_OF_MONTH, 7);
                dayCount += 7;
            }
            endTime = Long.valueOf(timeFormat.format(cal.getTime()));

            // A range that ends before the first record is refused and the earlier range restored;
            // with firstItemDate 0 this never applies.
            if(endTime < firstItemDate) {
                isInRange = false;
                startTime = previousStartTime;
                endTime = previousEndTime;
                dayCount = previousDayCount;
                requestDate = previousRequestDate;
            }
        }
        return isInRange;
    }

    void onSleepScoreReceived(final SleepScoreListModel scoreListResponse) {
        LogUtil.logDebug("MonthFragment", "onReceiveSleepScore");

        // A detached fragment or a null reply leaves the arrays, views and loading dialog as they
        // are.
        if(!isAdded()) {
            return;
        }

        if(scoreListResponse != null) {
            LogUtil.logDebug("MonthFragment", scoreListResponse.toString());
            // Sizes the arrays to the current range's dayCount and clears them before filling.
            resetValues();
            List<SleepScore> scoreList = scoreListResponse.getScoreList();

            if(scoreList.size() > 0) {
                for(int i = 0; i < scoreList.size(); i++) {
                    SleepScore score = scoreList.get(i);
                    try {
                        Date scoreDate = timeFormat.parse(score.start);
                        Date startDate = timeFormat.parse("" + startTime);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startDate);
                        int startDay = cal.get(Calendar.DAY_OF_YEAR);

                        cal.setTime(scoreDate);
                        int currentDay = cal.get(Calendar.DAY_OF_YEAR);

                        // The index is the number of days from the range start, counted by day of
                        // year. Example: a start on the 6th and a record on the 9th give 3.
                        int index = currentDay - startDay;
                        // A negative difference, as for a January record in a range that starts in
                        // December, is recomputed from day of month plus December's 31 days.
                        // Example: a start on the 2nd and a record on the 3rd give 32.
                        if(index < 0) {
                            cal.setTime(startDate);
                            startDay = cal.get(Calendar.DATE);
                            cal.setTime(scoreDate);
                            currentDay = cal.get(Calendar.DATE);
                            index = (currentDay - startDay + 31);
                        }

                        //records starting before 8:00 belong to the previous day
                        if(cal.get(Calendar.HOUR_OF_DAY) < 8) {
                            index -= 1;
                        }
                        // An out-of-range index logs and returns at once, so later records, the
                        // redraw and hideLoading are skipped for this reply.
                        if(index < 0 || index >= times.length) {
                            LogUtil.logError("MonthFragment", "index error! startTime:" + startTime + " endTime:" + endTime +
                                    " score.start:" + score.start + " index:" + index + " length:" + times.length +
                                    " currentDay:" + currentDay + " startDay:" + startDay);
                            return;
                        }

                        // Keeps, for each day, the record with the largest end; an empty slot (0)
                        // takes any positive end.
                        if(times[index] < score.end) {
                            scores[index] = score.score;
                            times[index] = score.end;
                            ahis[index] = (int) score.ahi;
                        }
                    } catch(ParseException e) {
                        // An unparsable start skips only that record.
                        e.printStackTrace();
                    }
                }
            }

            updateDateLabels();
            setAverage();
            updateBarCharts();
            hideLoading();
        }
    }

    private void updateBarCharts() {
        LogUtil.logDebug("MonthFragment", "setBarChart");

        // One bar per week, so dayCount / 7 bars. Each bar averages, by integer division, only the
        // days whose times slot is nonzero. Example: scores 80, 70 and 90 on three nights give 240
        // / 3 = 80. A week with no such day keeps -1 and -2.
        int barCount = dayCount / 7;
        int[] ahisToShow = new int[barCount];
        int[] scoresToShow = new int[barCount];
        for(int index = 0; index < barCount; index++) {
            scoresToShow[index] = -1;
            ahisToShow[index] = -2;
        }
        //计算每一周的平均分数
        for(int index = 0; index < barCount; index++) {
            //有效天数
            int validDays = 7;
            int scoreSum = 0;
            int ahiSum = 0;
            for(int i = 0; i < 7; i++) {
                if(times[index * 7 + i] == 0) {
                    validDays--;
                } else {
                    ahiSum += ahis[index * 7 + i];
                    scoreSum += scores[index * 7 + i];
                }
            }
            if(validDays == 0) {
                continue;
            }

            ahisToShow[index] = ahiSum / validDays;
            scoresToShow[index] = scoreSum / validDays;
        }

        scoreChart.setScore(scoresToShow);
        ahiChart.setAhi(ahisToShow);
        scoreChart.setGroupMode(true, 1);
        ahiChart.setGroupMode(true, 0);
        scoreChart.setBarCount(barCount);
        ahiChart.setBarCount(barCount);
        // barAnimator is created in onCreateView, so this must not run before the view exists.
        barAnimator.start();
    }

    private void initBarChartAnim() {
        LogUtil.logDebug("MonthFragment", "initBarChartAnim");
        // Counts from 1 to 100 over 400 ms, and each update goes to AnimationProgressListener.
        barAnimator = ValueAnimator.ofInt(1, 100);
        barAnimator.addUpdateListener(new AnimationProgressListener(this));
        barAnimator.setDuration(400);
    }

    private void updateDateLabels() {
        LogUtil.logDebug("MonthFragment", "setDate");
        // Fields are split from startTime by digit position: dividing by 10^10 leaves YY, by 10^8
        // then mod 100 leaves MM, and by 10^6 then mod 100 leaves DD. The title puts 20 in front
        // of YY.
        long year = startTime / 10000000000L;
        long month = startTime / 100000000 % 100;
        long day = startTime / 1000000 % 100;
        // These take endTime's 1-based month and its day of month, and stay 0 if endTime fails to
        // parse.
        long tempTime = 0;
        long tempDay = 0;
        try {
            Date date = timeFormat.parse(String.valueOf(endTime));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            tempDay = cal.get(Calendar.DAY_OF_MONTH);
            tempTime = cal.get(Calendar.MONTH) + 1;
        } catch(ParseException e) {
            e.printStackTrace();
        }
        monthTitle.setText(String.format("20%d年%d月", year, month));
        rangeStartText.setText(String.format("%d月%d日", month, day));
        startDateLabel.setText(String.format("%d月%d日", month, day));
        // Week ticks are the start day plus 7, 14, 21 and 28, with no month wrap. Because the
        // start is the first Monday (day 1 to 7), each tick that is shown stays inside the month.
        long aDay = 7;

        long newDay = day + aDay;
        day1Label.setText(String.format("%d", newDay));
        day1LabelAlt.setText(String.format("%d", newDay));

        newDay += aDay;
        day2Label.setText(String.format("%d", newDay));
        day2LabelAlt.setText(String.format("%d", newDay));

        newDay += aDay;
        day3Label.setText(String.format("%d", newDay));
        day3LabelAlt.setText(String.format("%d", newDay));

        newDay += aDay;
        // The fifth-week tick appears only for five-week ranges (dayCount 35).
        if(dayCount / 7 == 5) {
            day4Label.setVisibility(View.VISIBLE);
            day4Label.setText(String.format("%d", newDay));
            day4LabelAlt.setVisibility(View.VISIBLE);
            day4LabelAlt.setText(String.format("%d", newDay));
        } else {
            day4LabelAlt.setVisibility(View.GONE);
            day4Label.setVisibility(View.GONE);
        }

        // The end label shows endTime, the first Monday after the month.
        endDateLabelAlt.setText(String.format("%d月%d日", tempTime, tempDay));
        endDateLabel.setText(String.format("%d月%d日", tempTime, tempDay));
    }

    private void setAverage() {
        LogUtil.logDebug("MonthFragment", "setAverage");

        // Averages scores and times over days with data. The times average is shown as seconds
        // split into hours and minutes, so 27000 shows 7 and 30. With no data all three show 0.
        int validDayCnt = dayCount;
        int allTime = 0;
        int allScore = 0;

        //计算此时间段的平均分数
        for(int index = 0; index < dayCount; index++) {
            if(times[index] == 0) {
                validDayCnt--;
                continue;
            }
            allScore += scores[index];
            allTime += times[index];
        }

        if(validDayCnt == 0) {
            allScore = 0;
            allTime = 0;
        } else {
            allScore = allScore / validDayCnt;
            allTime = allTime / validDayCnt;
        }

        hoursText.setText(String.format("%d", allTime / 3600));
        minutesText.setText(String.format("%d", (allTime / 60) % 60));
        scoreText.setText(String.format("%d", allScore));
    }

    private void resetValues() {
        LogUtil.logDebug("MonthFragment", "resetValue");
        // Allocates the arrays with the current dayCount; with dayCount 0 they are empty.
        scores = new int[dayCount];
        ahis = new int[dayCount];
        times = new int[dayCount];

        for(int index = 0; index < dayCount; index++) {
            scores[index] = -1;
            ahis[index] = -2;
            times[index] = 0;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.logDebug("MonthFragment", "onSaveInstanceState");
        // The keys must match those read in onViewStateRestored(); dayCount is stored under "day".
        outState.putIntArray("scores", scores);
        outState.putIntArray("ahis", ahis);
        outState.putIntArray("times", times);
        outState.putLong("realDate", realDate.getTime());
        outState.putLong("requestDate", requestDate.getTime());
        outState.putLong("startTime", startTime);
        outState.putLong("endTime", endTime);
        outState.putLong("currentTime", currentTime);
        outState.putInt("day", dayCount);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        LogUtil.logDebug("MonthFragment", "onViewStateRestored");
        // Restores the range and arrays and redraws without a new request. firstItemDate and the
        // request handles are not saved, so they start as 0 and null.
        if(savedInstanceState == null) {
            return;
        }
        scores = savedInstanceState.getIntArray("scores");
        ahis = savedInstanceState.getIntArray("ahis");
        times = savedInstanceState.getIntArray("times");
        realDate = new Date(savedInstanceState.getLong("realDate"));
        requestDate = new Date(savedInstanceState.getLong("requestDate"));
        startTime = savedInstanceState.getLong("startTime");
        endTime = savedInstanceState.getLong("endTime");
        currentTime = savedInstanceState.getLong("currentTime");
        dayCount = savedInstanceState.getInt("day");

        updateDateLabels();
        setAverage();
        updateBarCharts();
        hideLoading();
    }
}
