/*
 * Forwards a tap on a help image to HelpDetailActivity's onClick; the adapter's context must be
 * that activity, or the cast throws.
 */
package com.mitetro.mplus.ui.adapter;

import android.view.View;

import com.mitetro.mplus.ui.activity.HelpDetailActivity;

class ImageClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;

    ImageClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ((HelpDetailActivity)adapter.context).onClick(v);
    }
}
