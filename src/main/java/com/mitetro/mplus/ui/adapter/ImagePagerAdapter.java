/*
 * Pages through drawable resources, making a new full-size ImageView each time a page is
 * instantiated and dropping it when the page is destroyed. Live views are kept in imageViews at
 * their position, so destroyItem removes exactly the view that was added.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {

    private int[] imageResIds;
    private ImageView[] imageViews;
    Context context;

    public ImagePagerAdapter(Context context, int[] imageResIds){
        this.imageResIds = imageResIds;
        this.context = context;
        // Sized from the resource array, with one slot per page.
        imageViews = new ImageView[imageResIds.length];
    }

    @Override
    public int getCount() {
        return (imageResIds == null) ? 0 : imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        // Set as the background, so the image is stretched to fill the view.
        view.setBackgroundResource(imageResIds[position]);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new ImageClickListener(this));
        imageViews[position] = view;
        container.addView(imageViews[position]);
        return imageViews[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews[position]);
        // Clearing the slot leaves only live pages referenced by the array.
        imageViews[position] = null;
    }

}
