/*
 * Draws a filled sector whose size follows progress, clamped to 0 to 100, inside the visible clip
 * area, then a thin white outline. progress is mapped through arccos, and the sector always stays
 * centred on the 6 o'clock direction, since its start and end are symmetric about 90 degrees. The
 * setters store values without requesting a redraw.
 */
package com.mitetro.mplus.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitetro.mplus.util.LogUtil;

public class CircleSleepTime extends View {

    private int progress = 50;
    private int color;
    private Rect clipRect = new Rect();
    private Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

    public CircleSleepTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(int progress) {
        this.progress = progress > 100 ? 100 : progress;  //进度必须为0-100
        this.progress = this.progress < 0 ? 0 : this.progress;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipRect);   //取可见的区域
        RectF oval = new RectF(clipRect);
        // The angle is arccos of the fraction, in degrees using 3.14 for pi. Progress 100 gives 0,
        // a full circle; 50 gives about 60, start 18 and sweep 144; 0 gives about 90, a 36-degree
        // sliver.
        double angle = Math.acos((float)progress/100) * 180 / 3.14;
        LogUtil.logDebug("View", "angle = " + angle);

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        //开始位置-90，是12点钟位置
        canvas.drawArc(oval, (float)(angle*1.8-90), (float)(360-3.6*angle), false, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        int radius = (clipRect.bottom-clipRect.top)/2;   //大圆的外圈圆，最细的白圈
        // The radius minus 1 keeps the 2px stroke within the clip height.
        canvas.drawCircle(radius, radius, radius-1, paint);
    }
}
