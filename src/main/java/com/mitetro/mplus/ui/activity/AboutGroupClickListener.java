/*
 * Opens the help detail screen for a tapped group of the About list and passes the group index in
 * the intent extras.
 */
package com.mitetro.mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

class AboutGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final AboutActivity activity;

    AboutGroupClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int group, long id) {
        // Group 1 returns false, so the ExpandableListView handles it itself by expanding or
        // collapsing it. Every other group opens HelpDetailActivity with the extra "group" and
        // returns true, which consumes the click so that group does not expand.
        if (group == 1) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("group", group);
        Intent intent = new Intent(this.activity.context, HelpDetailActivity.class);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        return true;
    }
}
