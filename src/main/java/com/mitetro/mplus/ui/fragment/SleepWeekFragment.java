/*
 * Shows one Monday-to-Sunday week of sleep scores and AHI values as two animated bar charts, with
 * date labels and averages. onCreate first asks for the earliest sleep record.
 * SleepRequestCallback stores it and calls requestWeek(0), and the arrow listeners call
 * requestWeek with -1 or 1. requestWeek uses isWeekInRange to set the week bounds and clear the
 * arrays, then EventRequestCallback feeds onEventDataLoaded, which fills one slot per day, redraws
 * and commits realDate. Times are kept as yyMMddHHmmss numbers, so they compare as plain longs.
 */
package com.mitetro.mplus.ui.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.network.http.request.RequestHandle;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.SleepAssessModel;
import com.mitetro.mplus.data.model.SleepAssessListModel;
import com.mitetro.mplus.data.model.SleepScore;
import com.mitetro.mplus.data.model.SleepScoreListModel;
import com.mitetro.mplus.bt.event.EventHandler;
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

public class SleepWeekFragment extends BaseFragment implements EventHandler {

	private ImageView mPreviousIV;
	private ImageView mNextIV;
	private TextView mAvgScoreTV;
	private TextView mDate1TV;
	private TextView mDay1TV;
	private TextView mDate2TV;
	private TextView mAhiDate1TV;
	private TextView mAhiDay1TV;
	private TextView mAhiDate2TV;
	private TextView mWeekTV;
	WeekBarChart mScoreBarView;
	WeekBarChart mAhiBarView;
	private TextView mHourTV;
	private TextView mMiniuteTV;

	/**
	 * One slot per weekday, Monday at 0 through Sunday at 6. resetScores sets the no-data values
	 * -1, -2 and 0.
	 */
	private int[] mScores = new int[7];
	private int[] mAhis = new int[7];
	private int[] mTimes = new int[7];
	/**
	 * realDate is the base date of the week last loaded successfully. mDate is the week being
	 * requested, and EventRequestCallback copies it into realDate only after a response.
	 */
	Date realDate = new Date();
	Date mDate = new Date();
	long currentTime;
	private long mStartTime, mEndTime;
	private ValueAnimator mAnimator;
	private RequestHandle mAhiRequest;
	private RequestHandle mSleepRequest;
	/**
	 * Start of the earliest sleep record as a number, or 0 when there is none. It is the lower
	 * limit checked in isWeekInRange, and it is read back from the activity in onResume because it
	 * is not saved with the state.
	 */
	private long mFirstSleepItemDate;
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyMMddHHmmss",Locale.getDefault());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		currentTime = Long.valueOf(mFormat.format(new Date()));
		// After recreation, onViewStateRestored redraws the saved week, so the earliest-record
		// query runs only on a first creation.
		if(null == savedInstanceState){
			LogUtil.logDebug("WeekFragment", "start request first sleep item date");
			mSleepRequest = HttpApiImpl.getInstance().querySleepAssessments(1, currentTime, true, new SleepRequestCallback(this));
			showLoading(getStringSafe(R.string.alert_data_sync));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.logDebug("WeekFragment", "onResume");
		mFirstSleepItemDate = ((SleepTrendActivity) getActivity())
				.getFirstSleepItemDate();
		showLoading(getStringSafe(R.string.alert_data_sync));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		LogUtil.logDebug("WeekFragment", "setUserVisibleHint isVisibleToUser:"
				+ isVisibleToUser);
	}

	@Override
	protected void showLoading(String msg) {
		// Ignores msg and opens the sync dialog only when no dialog is showing and the sleep or
		// score request is still running. A finished request therefore never reopens it.
		if ( (progressDialog == null || !progressDialog.isShowing() )
				&& (isRequestPending(mSleepRequest) || isRequestPending(mAhiRequest))) {
			super.showLoading(getStringSafe(R.string.alert_data_sync));
		}
	}

	public boolean isRequestPending(RequestHandle requestHandle){
		boolean bRet = (requestHandle != null && !requestHandle.isFinished());
		LogUtil.logDebug("WeekFragment", "bRet:"+bRet);
		return bRet;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_week, container, false);
		bindViews(view);
		bindClickListeners();
		setupCharts();
		initAnimator();
		return view;
	}

	private void setupCharts() {
		mScoreBarView.setBarCount(7);
		mAhiBarView.setBarCount(7);
	}

	private void bindClickListeners() {
		mPreviousIV.setOnClickListener(new PreviousWeekListener(this));
		mNextIV.setOnClickListener(new NextWeekListener(this));
	}

	private void bindViews(View view) {
		mPreviousIV = (ImageView) view.findViewById(R.id.previousIV);
		mNextIV = (ImageView) view.findViewById(R.id.nextIV);
		mAvgScoreTV = (TextView) view.findViewById(R.id.avg_score_tv);
		mDate1TV = (TextView) view.findViewById(R.id.date1TV);
		mDate2TV = (TextView) view.findViewById(R.id.date2TV);
		mDay1TV = (TextView) view.findViewById(R.id.day1TV);
		mAhiDate1TV = (TextView) view.findViewById(R.id.ahi_date1TV);
		mAhiDate2TV = (TextView) view.findViewById(R.id.ahi_date2TV);
		mAhiDay1TV = (TextView) view.findViewById(R.id.ahi_day1TV);
		mWeekTV = (TextView) view.findViewById(R.id.weekTV);
		mScoreBarView = (WeekBarChart) view.findViewById(R.id.score_bar);
		mAhiBarView = (WeekBarChart) view.findViewById(R.id.ahi_bar);
		mHourTV = (TextView) view.findViewById(R.id.hour_tv);
		mMiniuteTV = (TextView) view.findViewById(R.id.minute_tv);
	}

	@Override
	protected void onRequestCancelled() {
		// Only the week score request is cancelled from the dialog; the earliest-record query
		// keeps running.
		if (mAhiRequest != null) {
			mAhiRequest.cancel(true);
		}
	}

	/**
	 * offset counts weeks from realDate: -1 is the previous week, 0 the base week and 1 the next
	 * week. When isWeekInRange refuses the week, the dialog is hidden and no request is made.
	 */
	void requestWeek(int offset, boolean isSync) {
		if (isWeekInRange(offset)) {
			LogUtil.logDebug("WeekFragment",
					"start request week sleep ahi data");
			LogUtil.logDebug("WeekFragment", "startTime:" + mStartTime
					+ " endTime:" + mEndTime);
			// Drops any earlier score request before starting the new one, so only the latest week
			// requested is still awaited.
			if (mAhiRequest != null) {
				mAhiRequest.cancel(true);
			}
			mAhiRequest = HttpApiImpl.getInstance().querySleepScores(mStartTime,
					mEndTime, true, isSync, new EventRequestCallback(this));
			showLoading(getStringSafe(R.string.alert_data_sync));
		} else {
			hideLoading();
		}
	}

	void onSleepDataLoaded(SleepAssessListModel queryList1, long date) {
		if (this.isAdded()) {
			LogUtil.logDebug("WeekFragment", "request first sleep item date success");
			LogUtil.logDebug("WeekFragment", "defaultDate:"
					+ date);
			// Treats the first entry as the earliest record. Its start text is parsed with
			// Long.valueOf, which throws NumberFormatException on non-numeric text. An empty list
			// gives 0, which puts no lower limit on navigation.
			if (queryList1.getSleepAssessList().size() != 0) {
				mFirstSleepItemDate = Long.valueOf(((SleepAssessModel) queryList1
						.getSleepAssessList().get(0)).getStartText());
			} else {
				mFirstSleepItemDate = 0L;
			}
			LogUtil.logDebug("WeekFragment", "firstItemDate:"
					+ mFirstSleepItemDate);
			((SleepTrendActivity) getActivity())
					.setFirstSleepItemDate(mFirstSleepItemDate);
		}
	}

	@Override
	public void onDestroy() {
		if (mAhiRequest != null) {
			mAhiRequest.cancel(true);
		}
		if (mSleepRequest != null) {
			mSleepRequest.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Shifts realDate by offset weeks and overwrites mDate and the week bounds before the
	 * earliest-record check. A week refused by that check still leaves these fields changed; only
	 * an accepted week clears the arrays.
	 */
	boolean isWeekInRange(int offset) {
		boolean bRet = false;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realDate);
		calendar.add(Calendar.DATE, 7 * offset);

		// Only the shifted date itself is compared with now, before aligning to Monday. A later
		// date is refused with a toast saying this is already the latest record.
		if(calendar.getTimeInMillis()>System.currentTimeMillis()){
			showToast("已是最新记录");
			return false;
		}
		
		mDate = calendar.getTime();

		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.SECOND, 0);
		// Steps back to Monday. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (d+5)%7
		// gives 0 for Monday, 2 for Wednesday and 6 for Sunday. With the hour set to 8, the week
		// runs from Monday 08:00 to the next Monday 08:00.
		calendar.add(Calendar.DATE, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		mStartTime = Long.valueOf(mFormat.format(calendar.getTime()));
		calendar.add(Calendar.DATE, 7);
		mEndTime = Long.valueOf(mFormat.format(calendar.getTime()));

		// The week is refused, with a toast saying this is already the earliest record, only when
		// it ends before the first recorded sleep.
		if (mEndTime < mFirstSleepItemDate) {
			showToast("已是最早记录");
			return false;
		}
		resetScores();
		bRet =  true;
		return bRet;
	}

	void onEventDataLoaded(SleepScoreListModel sleepScoreListModel) {
		if (this.isAdded() ) {
			if (sleepScoreListModel == null) {
				LogUtil.logWarn("WeekFragment", "event is null");
				hideLoading();
			} else {
				Calendar calendar = Calendar.getInstance();
				List<SleepScore> list = sleepScoreListModel.getScoreList();
				int len = list.size();
				LogUtil.logDebug("WeekFragment", "event size:" + len);
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						SleepScore sleepScore = list.get(i);
						try {
							calendar.setTime(mFormat.parse(sleepScore.start));

							LogUtil.logDebug("WeekFragment", sleepScore.start
									+ "Date:" + calendar.get(Calendar.DAY_OF_WEEK)
									+ "score" + sleepScore.score + "end"
									+ sleepScore.end);
							// Monday-based index; sleep starting before 8:00 counts for the previous day
							int index = calendar.get(Calendar.DAY_OF_WEEK) - 2;
							if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
								index -= 1;
							}
							// Wraps negative indexes to the end of the week: Sunday gives -1 and
							// becomes 6, Monday 03:00 gives -1 and becomes 6, and Sunday 05:00
							// gives -2 and becomes 5.
							if (index < 0) {
								index = 6 + index + 1;
							}
							// When several records fall on one day, the one with the largest end
							// value wins. After resetScores, mTimes holds 0, so the first positive
							// end always fills an empty slot.
							if (mTimes[index] < sleepScore.end) {
								mScores[index] = sleepScore.score;
								mTimes[index] = sleepScore.end;
								mAhis[index] = (int) sleepScore.ahi;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}
				updateDateLabels();
				updateAverageLabels();
				refreshCharts();
				hideLoading();
			}
		}
	}

	/**
	 * Pushes the arrays into the charts and replays the 400 ms animation from 1 to 100, which
	 * BarAnimatorListener applies as progress on both charts.
	 */
	private void refreshCharts() {
		mScoreBarView.setScore(mScores);
		mScoreBarView.setRange(0,6);
		mAhiBarView.setAhi(mAhis);
		mScoreBarView.setGroupMode(true, 1);
		mAhiBarView.setGroupMode(true, 0);
		mAnimator.start();
	}

	private void initAnimator() {
		mAnimator = ValueAnimator.ofInt(1, 100);
		mAnimator.addUpdateListener(new BarAnimatorListener(this));
		mAnimator.setDuration(400);
	}

	private void updateDateLabels() {
		long month, day, month2, day2, month3, day3;
		Date date;
		String year = null;
		int weekOfYear = 0;
		try {
			// Reads the week start back from mStartTime, so isWeekInRange must have set it. A
			// parse failure leaves every label unchanged.
			date = mFormat.parse(String.valueOf(mStartTime));
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int day1 = calendar.get(Calendar.DAY_OF_YEAR);
			month = calendar.get(Calendar.MONTH) + 1;
			day = calendar.get(Calendar.DAY_OF_MONTH);
			// Two-digit year with a leading zero below 10, e.g. 7 gives "07". The week label puts
			// "20" in front of it.
			long myYear = calendar.get(Calendar.YEAR) % 100;
			if (myYear > 9) {
				year = "" + myYear;
			} else {
				year = "0" + myYear;
			}
			// Moves to January 1 of the same year to find the weekday the year starts on. Sunday
			// is turned into 8 so the next formula counts weeks from Monday.
			calendar.add(Calendar.DATE, 1 - day1);
			int dayofWeek = calendar.get(Calendar.DAY_OF_WEEK);	
			LogUtil.logDebug("WeekFragment", "dayOfWeek "+dayofWeek);
			LogUtil.logDebug("WeekFragment", "day "+day1);
			if (dayofWeek == Calendar.SUNDAY) {
				dayofWeek += 7;
			}
			int dayOfWeekFirst = 2;
			// (7 - d + 2) % 7 is the number of days before the first Monday of the year. If
			// January 1 is a Monday (d=2) that is 0, and a week starting on day 8 gives
			// (8-1-0)/7+1 = 2. If January 1 is a Sunday (d=8) it is 1.
			weekOfYear = (day1 - 1 - (7 - dayofWeek + dayOfWeekFirst) % 7) / 7 + 1;
			// From January 1, adding day1 + 2 days lands on the week's Thursday, and 3 more on its
			// Sunday. These give the middle and end labels.
			calendar.add(Calendar.DATE, day1 + dayOfWeekFirst);
			day2 = calendar.get(Calendar.DAY_OF_MONTH);
			month2 = calendar.get(Calendar.MONTH) + 1;
			calendar.add(Calendar.DATE, 3);
			month3 = calendar.get(Calendar.MONTH) + 1;
			day3 = calendar.get(Calendar.DAY_OF_MONTH);
		} catch (ParseException e1) {
			LogUtil.logError("WeekFragment", "parse error! start time:"+mStartTime);
			e1.printStackTrace();
			return;
		}
		// The week title reads year 20yy, week N. The three date labels show Monday, Thursday and
		// Sunday, and are repeated for the AHI chart.
		mWeekTV.setText(String.format("20%s年第%d周", year, weekOfYear));
		mDate1TV.setText(String.format("%d月%d日", month, day));
		mDate2TV.setText(String.format("%d月%d日", month3, day3));
		mDay1TV.setText(String.format("%d月%d日", month2, day2));
		mAhiDate1TV.setText(String.format("%d月%d日", month, day));
		mAhiDate2TV.setText(String.format("%d月%d日", month3, day3));
		mAhiDay1TV.setText(String.format("%d月%d日", month2, day2));
	}

	private void updateAverageLabels() {
		int totalTime = 0;
		int totalScore = 0;
		int avgScore = 0;
		int avgTime = 0;
		int len = 7;
		int i = 0;
		// Days with a zero time have no record and are left out. E.g. three recorded days scoring
		// 80, 70 and 90 give 240 / 3 = 80, and integer division drops any remainder.
		for (i = 0; i < 7; i++) {
			if (mTimes[i] == 0) {
				--len;
			} else {
				totalScore += mScores[i];
				totalTime += mTimes[i];
			}
		}
		// With no recorded day, both averages show 0 instead of dividing by zero.
		if(len == 0 ){
			avgScore =  avgTime = 0;
		}else{
			avgScore = totalScore / len;
			avgTime = totalTime / len;
		}
		// The average time is split as seconds, e.g. 27000 gives 7 hours and 30 minutes.
		mHourTV.setText(String.format("%d", avgTime / 3600));
		mMiniuteTV.setText(String.format("%d", avgTime / 60 % 60));
		mAvgScoreTV.setText(String.format("%d", avgScore));

	}
	
	private void resetScores(){
		for(int i = 0; i < 7; i++){
			mScores[i] = -1;
			mAhis[i] = -2;
			mTimes[i] = 0;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntArray("scores", mScores);
		outState.putIntArray("ahis", mAhis);
		outState.putIntArray("times", mTimes);
		outState.putLong("realDate", realDate.getTime());
		outState.putLong("requestDate", mDate.getTime());
		outState.putLong("startTime", mStartTime);
		outState.putLong("endTime", mEndTime);
		outState.putLong("currentTime", currentTime);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		LogUtil.logDebug("WeekFragment", "onViewStateRestored");
		if (null == savedInstanceState) {

		} else {
			// Replaces the arrays with the saved ones and redraws at once, without a new request.
			mScores = savedInstanceState.getIntArray("scores");
			mAhis = savedInstanceState.getIntArray("ahis");
			mTimes = savedInstanceState.getIntArray("times");
			realDate = new Date(savedInstanceState.getLong("realDate"));
			mDate = new Date(savedInstanceState.getLong("requestDate"));
			mStartTime = savedInstanceState.getLong("startTime");
			mEndTime = savedInstanceState.getLong("endTime");
			currentTime = savedInstanceState.getLong("currentTime");
			updateDateLabels();
			updateAverageLabels();
			refreshCharts();
			hideLoading();
		}
	}
}
