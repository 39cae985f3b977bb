/*
 * Opens HelpDetailActivity for taps on children of group 1 in AboutActivity's help list. The group
 * and child positions go in a Bundle under "group" and "child". Taps in other groups do nothing.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

class HelpItemClickListener implements ExpandableListView.OnChildClickListener {
	final AboutActivity activity;

	HelpItemClickListener(AboutActivity aboutActivity) {
		this.activity = aboutActivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (groupPosition == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("group", groupPosition);
			bundle.putInt("child", childPosition);
			Intent intent = new Intent(activity.context, HelpDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
}
