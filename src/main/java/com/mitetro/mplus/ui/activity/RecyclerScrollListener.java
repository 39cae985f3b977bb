/*
 * Loads older sleep records when MainActivity's history list comes to rest with its last item
 * visible.
 */
package com.mitetro.mplus.ui.activity;

import android.support.v7.widget.RecyclerView;

import java.util.Date;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
	final MainActivity activity;
	/**
	 * Last visible adapter position, refreshed on every scroll and read when scrolling stops.
	 */
	private int lastItemPosition;
	final android.support.v7.widget.LinearLayoutManager layoutManager;

	RecyclerScrollListener(MainActivity mainActivity, android.support.v7.widget.LinearLayoutManager layoutManager) {
		this.activity = mainActivity;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// State 0 is SCROLL_STATE_IDLE. Loading also needs the last item visible, no refresh under
		// way and a non-empty list. With 10 items, lastItemPosition must be 9.
		if (newState == 0 && this.lastItemPosition + 1 == this.activity.historyAdapter.getItemCount() && !this.activity.refreshLayout.isRefreshing() && this.activity.dayHistoryList.size() != 0) {
			// The request date is 1 ms before lastItemTime. Turning the spinner on makes
			// isRefreshing() true, so later idle events skip this branch until it is turned off.
			this.activity.requestSleepData(new Date(this.activity.lastItemTime - 1), false);
			this.activity.refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		this.lastItemPosition = this.layoutManager.findLastVisibleItemPosition();
	}
}
