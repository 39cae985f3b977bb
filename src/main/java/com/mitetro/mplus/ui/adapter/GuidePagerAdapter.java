/*
 * Pages through a list of prebuilt guide views, adding them to the pager container and removing
 * them as pages come and go. The last page's join button and the skip button on every other page
 * lead to the same openLoginScreen. That method starts the auto-login or login screen and finishes
 * the hosting activity.
 */
package com.mitetro.mplus.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mitetro.mplus.R;
import com.mitetro.mplus.service.LoginManager;
import com.mitetro.mplus.ui.activity.AutoLoginActivity;
import com.mitetro.mplus.ui.activity.LoginActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;
    private Context context;

    public GuidePagerAdapter(Context context, List<View> pages){
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return (pages == null) ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        // The last page must contain imgJoinNow and every other page btnSkip; the listener is set
        // again each time a page is instantiated.
        if (position == getCount() - 1) {
            ((Button) pages.get(position).findViewById(R.id.imgJoinNow))
                    .setOnClickListener(
                            new GuideLastClickListener(this));
        } else {
            ((Button) pages.get(position).findViewById(R.id.btnSkip))
                    .setOnClickListener(
                            new GuideSkipClickListener(this));
        }
        return pages.get(position);
    }

    /**
     * Chooses AutoLoginActivity when LoginManager reports auto login, otherwise LoginActivity.
     * context must be an Activity, since it is cast in order to finish it.
     */
    final void openLoginScreen() {
        Intent intent;
        if (LoginManager.isAutoLogin(context)) {
            intent = new Intent(context, AutoLoginActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        context.startActivity(intent);
        ((Activity)context).finish();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

}
