/*
 * Lets the user pick a birth date on year, month and day wheels and saves it to the profile as a
 * "yyyy-MM-dd" string. onCreate parses the stored birth date, falling back to today when the user,
 * the date or its parse is missing, and keeps the year, month and day in the inherited wheelMax,
 * wheelMin and wheelIndex fields. initWheels builds the wheel labels, turns those fields into
 * starting positions and creates BirthdayMonthWheelListener and BirthdayDayWheelListener with the
 * current month and day. onSaveClicked reads the positions back, formats the date into resultValue
 * and the user model, and sends it with saveProfile.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lx.wheeladap.view.WheelVerticalView;
import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.BtMessage;
import com.mitetro.mplus.service.HttpApiImpl;
import com.mitetro.mplus.util.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UserBirthdayModifyActivity extends BaseUserModifyActivity  {
	
	WheelVerticalView yearWheel;
	WheelVerticalView monthWheel;
	WheelVerticalView dayWheel;
	LinearLayout wheelLayout;
	LinearLayout rootLayout;
	int minYear;
	
	private Date birthDate;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", 
			Locale.getDefault());
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (user != null) {
			if (user.getBirthDate() != null) {
				try {
					birthDate = dateFormat.parse(user.getBirthDate());
				} catch (ParseException e) {
					e.printStackTrace();
					birthDate = new Date();
				}
			} else {
				birthDate = new Date();
			}
			
		} else {
			birthDate = new Date();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(birthDate);
		// wheelMax takes the year, wheelMin the 1-based month (Calendar.MONTH is 0-based, so May's
		// 4 becomes 5) and wheelIndex the day of the month.
		wheelMax = cal.get(Calendar.YEAR);
		wheelIndex = cal.get(Calendar.DAY_OF_MONTH);
		wheelMin = cal.get(Calendar.MONTH) + 1;
		LogUtil.logDebug("UserBirthdayModifyActivity", "year:" + wheelMax
				+ "month:" + wheelMin + "day:" + wheelIndex);
		
		setContentView(R.layout.activity_user_birthday_modify);
		
	}
	
	@Override
	protected void findProgressViews() {
		super.findProgressViews();
		yearWheel = (WheelVerticalView)findViewById(R.id.year_wheel);
		monthWheel = (WheelVerticalView)findViewById(R.id.month_wheel);
		dayWheel = (WheelVerticalView)findViewById(R.id.day_wheel);
		wheelLayout = (LinearLayout)findViewById(R.id.wheel_layout);
		rootLayout = (LinearLayout)findViewById(R.id.root_layout);
	}

	@Override
	protected void onSaveClicked() {

		showProgressDialog(getString(R.string.in_saving));
		Calendar cal = Calendar.getInstance();
		// Index 0 of the year wheel is minYear - 99, so index 99 maps back to minYear and index 69
		// to 30 years before it. Month and day indexes are 0-based, hence the + 1, and
		// Calendar.set wants a 0-based month, hence wheelMin - 1.
		wheelMax = minYear - 99 + yearWheel.getCurrentItem();
		wheelMin = monthWheel.getCurrentItem() + 1;
		wheelIndex = dayWheel.getCurrentItem() + 1;
		cal.set(wheelMax, wheelMin - 1, wheelIndex);
		Date birthDate = cal.getTime();
		resultValue = dateFormat.format(birthDate);
		user.setBirthDate(resultValue);
		HttpApiImpl.getInstance().saveProfile(user, new UserBirthdayCallback(this));
	}
	
	// The year wheel lists the last 100 years, ending with the current one.
	private void initWheels() {
		Calendar cal = Calendar.getInstance(Locale.getDefault());
		cal.setTimeInMillis(System.currentTimeMillis());
		// minYear holds the current year and maxYear the earliest listed year, 99 years before it;
		// the year labels count up from maxYear.
		minYear = cal.get(Calendar.YEAR);
		int maxYear = minYear - 100 + 1;
		// maxMonth is 0-based, so the month array has maxMonth + 1 entries, January through the
		// current month; the day array runs from 1 to today's day of the month.
		int maxMonth = cal.get(Calendar.MONTH);
		int maxDay = cal.get(Calendar.DAY_OF_MONTH);
		
		String[] yearData = new String[100];
		for (int i = 0; i < yearData.length; i++) {
			yearData[i] = (maxYear + i) + "年";
		}
		
		String[] monthData = new String[maxMonth + 1];
		for (int i = 0; i < monthData.length; i++) {
			monthData[i] = (i + 1) + "月";
		}
		
		String[] dayData = new String[maxDay];
		for (int i = 0; i < dayData.length; i++) {
			dayData[i] = (i + 1) + "日";
		}

		// The starting year index is the stored year minus (minYear - 99); a birth year 30 years
		// ago gives 99 - 30 = 69. An index outside 0 to 99, or a zero wheelMax, falls back to the
		// current year, month and day.
		int year = 99;
		if (wheelMax != 0) {
			year = wheelMax - (minYear - 99);
			if (year < 0 || year > 99) {
				year = 99;
				wheelMin = maxMonth + 1;
				wheelIndex = maxDay;
			}
		} else {
			year = 99;
			wheelMin = maxMonth + 1;
			wheelIndex = maxDay;
		}
		
		setupWheelWithStyle(yearWheel, yearData, 99, R.drawable.wheel_center_bg);
		setupWheelWithStyle(monthWheel, monthData, 
				maxMonth, R.drawable.wheel_center_bg);
		setupWheel(dayWheel, dayData, maxDay - 1);
		
		BirthdayDayWheelListener dayListener = new BirthdayDayWheelListener(this,
				maxMonth, maxDay);
		
		yearWheel.a(new BirthdayMonthWheelListener(this, maxMonth, dayListener));
		monthWheel.a(dayListener);
		yearWheel.setCurrentItem(year);
		// setCurrentItem takes 0-based positions, so the 1-based month and day are each reduced by
		// one.
		monthWheel.setCurrentItem(wheelMin - 1);
		LogUtil.logDebug("UserBirthdayModifyActivity", "day:" + wheelIndex);
		dayWheel.setCurrentItem(wheelIndex - 1);
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Wheel positions, not the date, are saved; restore applies month and day before year.
		outState.putInt("month", monthWheel.getCurrentItem());
		outState.putInt("day", dayWheel.getCurrentItem());
		outState.putInt("year", yearWheel.getCurrentItem());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		monthWheel.setCurrentItem(savedInstanceState.getInt("month"));
		dayWheel.setCurrentItem(savedInstanceState.getInt("day"));
		yearWheel.setCurrentItem(savedInstanceState.getInt("year"));
	}

	@Override
	protected void initViews() {
		titleView.setText(R.string.modify_birthday);
		saveView.setVisibility(View.VISIBLE);
		saveView.setText(R.string.save);
		initWheels();
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new BirthdayLayoutListener(this));
	}
	
	/**
	 * There is no event handling of its own here; every message goes to the base class.
	 */
	@Override
	public boolean onEvent(BtMessage message) {
		return super.onEvent(message);
	}

}
