/*
 * Shows a sleep-trend screen with two tabs, a week view and a month view, each backed by a
 * fragment in a ViewPager. The tabs and the pager are kept in step in both directions: choosing a
 * tab moves the pager, and swiping to a page selects the matching tab. A firstSleepItemDate
 * timestamp is held in the activity, exposed through a public getter and setter, and carried
 * across recreation in the instance-state bundle under "firstSleepItemDate".
 */
package com.mitetro.mplus.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mitetro.mplus.R;
import com.mitetro.mplus.bt.event.EventHandler;
import com.mitetro.mplus.ui.adapter.FragmentListAdapter;
import com.mitetro.mplus.ui.fragment.MonthFragment;
import com.mitetro.mplus.ui.fragment.SleepWeekFragment;
import com.mitetro.mplus.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepTrendActivity extends BaseActivity implements EventHandler {


	private Toolbar toolbar;

	ViewPager viewPager;
	TabLayout tabLayout;
	
	private TextView titleView;
	
	private long firstSleepItemDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_trend);
		applyTranslucentStatusBar();
		registerEventListeners();
		LogUtil.logDebug("SleepTrendActivity", "onCreate");
	}


	@Override
	protected void initViews() {
		titleView.setText("睡眠趋势");
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		tabLayout.setTabTextColors(Color.argb(127, 255, 255, 255), Color.WHITE);
		// Tab order must match fragment order: position 0 is the week tab and SleepWeekFragment,
		// position 1 is the month tab and MonthFragment, because both sync directions pass the
		// same position index.
		tabLayout.addTab(tabLayout.newTab().setText("周"));
		tabLayout.addTab(tabLayout.newTab().setText("月"));
		SleepWeekFragment weekFragemnt = new SleepWeekFragment();
		MonthFragment monthFragment = new MonthFragment();
		List<Fragment> fragments = new ArrayList<>();
		fragments.add(weekFragemnt);
		fragments.add(monthFragment);
		FragmentListAdapter listAdapter = new FragmentListAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(listAdapter);
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
		// A tab selection moves the pager to that tab's position; unselect and reselect do
		// nothing.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
		// The pager gets two fragments and the layout gets two tabs, so every page position has a
		// tab for getTabAt to return before select() is called.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				TabLayout.Tab tab = tabLayout.getTabAt(position);
				tab.select();
			}
		});
	}

	@Override
	protected void findProgressViews() {
		super.findProgressViews();
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		viewPager = (ViewPager) findViewById(R.id.container);
		tabLayout = (TabLayout)findViewById(R.id.main_tab);
		// The title is looked up inside the toolbar rather than the whole layout, so toolbar has
		// to be found first.
		titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
	}


	@Override
	protected void onPostViewsInit() {
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	public void setFirstSleepItemDate(long firstSleepItemDate) {
		this.firstSleepItemDate = firstSleepItemDate;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("firstSleepItemDate", firstSleepItemDate);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Bundle.getLong returns 0 when the key is missing, so an unset date reads back as 0.
		firstSleepItemDate = savedInstanceState.getLong("firstSleepItemDate");
	}

	public long getFirstSleepItemDate() {
		return firstSleepItemDate;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.logDebug("SleepTrendActivity", "onDestroy");
	}

}
