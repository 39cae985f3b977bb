/*
 * Shows a three-page introduction: it inflates three layouts, hands them in order to a
 * GuidePagerAdapter, and links a circle page indicator to the pager.
 */
package com.mitetro.mplus.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity{
    private PageIndicator pageIndicator;
    private RelativeLayout page1, page2, page3;
    private List<View> pages;
    private GuidePagerAdapter adapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so each page's root layout parameters are not resolved against
        // a container at this point.
        page1 = (RelativeLayout)inflater.inflate(R.layout.layout_intro_1, null);
        page2 = (RelativeLayout)inflater.inflate(R.layout.layout_intro_2, null);
        page3 = (RelativeLayout)inflater.inflate(R.layout.layout_intro_3, null);
        pages = new ArrayList<>();
        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        adapter = new GuidePagerAdapter(this, pages);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.pageIndicator);
        // The indicator is linked only after setAdapter, which the ViewPagerIndicator library
        // requires.
        pageIndicator.setViewPager(viewPager);
    }

}
