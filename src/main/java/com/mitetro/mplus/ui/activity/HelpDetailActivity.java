/*
 * Shows a swipeable series of help images with a line page indicator and a toolbar that slides in
 * and out. The group, child and starting page item come from the saved state when present,
 * otherwise from the intent extras, and each defaults to 0. loadImages maps group and child to one
 * of the image arrays, which ImagePagerAdapter displays. The toolbar starts shifted 50 dp upward,
 * and onClick animates it between that offset and 0.
 */
package com.mitetro.mplus.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.LinePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.mitetro.mplus.R;
import com.mitetro.mplus.ui.adapter.ImagePagerAdapter;
import com.mitetro.mplus.util.DensityUtil;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;
    private int[] imageIds;
    Toolbar toolbar;
    /**
     * Despite the name, this is true while the toolbar sits at translation 0; it starts false
     * because onCreate moves the toolbar 50 dp up.
     */
    boolean toolbarHidden = false;
    private int child, group, item;
    private PageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state takes precedence over the intent; with neither, group 0 selects
        // defaultImages.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null) {
                Bundle bundle = getIntent().getExtras();
                this.group = bundle.getInt("group", 0);
                this.child = bundle.getInt("child", 0);
                this.item = bundle.getInt("item", 0);
            }
        } else {
            this.group = savedInstanceState.getInt("group", 0);
            this.child = savedInstanceState.getInt("child", 0);
            this.item = savedInstanceState.getInt("item", 0);
        }
        setContentView(R.layout.activity_help_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.setBackgroundResource(R.color.transparent);
        // Places the toolbar above its normal position until the first click brings it down.
        toolbar.setTranslationY(-DensityUtil.dpToPx(context, 50.0F));
        toolbar.setNavigationOnClickListener(new HelpDetailCloseListener(this));
        title.setText(getString(R.string.title_help_detail));
        // Must run before the adapter is created, because the adapter receives imageIds.
        loadImages();
        adapter = new ImagePagerAdapter(this, imageIds);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new HelpDetailPageListener(this));
        viewPager.setAdapter(adapter);
        pageIndicator = (LinePageIndicator)findViewById(R.id.pageIndicator);
        // The indicator is linked after setAdapter, and the starting page is set once both are in
        // place.
        pageIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(item);
    }

    /**
     * These field initializers run when the activity is constructed, so the arrays exist before
     * onCreate calls loadImages even though they are declared after it.
     */
    private int[] defaultImages = {
            2130837815
    };
    private int[] childImages0 = {
            2130837672,
            2130837674,
            2130837675,
            2130837676,
            2130837677,
            2130837678,
            2130837679
    };
    private int[] childImages1 = {
            2130837672,
            2130837673
    };
    private int[] childImages2 = {
            2130837680
    };
    private int[] childImages3 = {
            2130837687,
            2130837685
    };
    private int[] childImages4 = {
            2130837686,
            2130837685
    };
    private int[] childImages5 = {
            2130837681,
            2130837682,
            2130837683
    };
    private int[] childImages6 = {
            2130837684
    };
    private int[] groupImages2 = {
            2130837711,
            2130837703,
            2130837704,
            2130837709,
            2130837705,
            2130837707,
            2130837706
    };
    private int[] groupImages3 = {
            2130837814,
            2130837808,
            2130837809
    };

    /**
     * Group 1 picks an array by child index 0 to 6, and groups 0, 2 and 3 ignore child. Any other
     * group, or a child outside 0 to 6 in group 1, assigns nothing, so imageIds keeps its previous
     * value, which is null on first load. Example: group 1 with child 3 gives the two-entry
     * childImages3.
     */
    private void loadImages() {
        switch (group) {
            case 0:
                imageIds = defaultImages;
                break;
            case 1:
                switch (child) {
                    case 0:
                        imageIds = childImages0;
                        break;
                    case 1:
                        imageIds = childImages1;
                        break;
                    case 2:
                        imageIds = childImages2;
                        break;
                    case 3:
                        imageIds = childImages3;
                        break;
                    case 4:
                        imageIds = childImages4;
                        break;
                    case 5:
                        imageIds = childImages5;
                        break;
                    case 6:
                        imageIds = childImages6;
                        break;
                }
                break;
            case 2:
                imageIds = groupImages2;
                break;
            case 3:
                imageIds = groupImages3;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each click animates from a fixed value rather than the current translation and takes 200
        // ms; the first click moves the toolbar from minus 50 dp to 0 and sets the flag to true.
        if (toolbarHidden) {
            ObjectAnimator.ofFloat(toolbar, "translationY", 0, -DensityUtil.dpToPx(context, 50.0F))
                    .setDuration(200).start();
            toolbarHidden = false;
        } else {
            ObjectAnimator.ofFloat(toolbar, "translationY",  -DensityUtil.dpToPx(context, 50.0F), 0)
                    .setDuration(200).start();
            toolbarHidden = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads the same three keys back; item holds whatever value the field has at save
        // time.
        outState.putInt("child", child);
        outState.putInt("group", group);
        outState.putInt("item", item);
    }
}
