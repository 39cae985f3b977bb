/*
 * An image view built on SmartImageView. setScale stores a scale factor and asks for a new layout
 * pass, and measurement goes directly to the parent class.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.loopj.android.image.SmartImageView;

public class FitImageView extends SmartImageView{


    private  float scale;

    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // requestLayout schedules a new measure and layout pass for this view.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes entirely from SmartImageView's own measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
