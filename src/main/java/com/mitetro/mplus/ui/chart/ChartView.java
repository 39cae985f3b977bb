/*
 * Displays an AbstractChart and turns touch input into pan, zoom and cursor updates on it. onDraw
 * passes the canvas clip bounds, the last touch point and one shared paint to the chart's
 * drawChart. onTouchEvent sorts gestures into the chart's gesture state (512 long press, 513 zoom,
 * 514 pan, 515 ended). It calls panBy and zoom with per-event deltas and asks for a redraw through
 * invalidateChart. The gesture state lives in the chart, so the view reads it back on each event
 * to decide what to do.
 */
package com.mitetro.mplus.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.mitetro.mplus.util.LogUtil;

/**
 * 自定义View用于图表绘制显示，它接受各种图表，生成相应的效果 本类中包含了手势识别绘制
 */
public class ChartView extends View {
    private Paint paint;//brush 为画笔对象
    private AbstractChart chart;
    private Context context;
    private boolean touchable = true;
    private boolean pinching = false;
    private boolean touchActive = false;
    /**
     * Distance between the two pointers at the previous event; each pinch ratio is the new
     * distance over this one.
     */
    private double lastSpan;
    /**
     * Last x of the single pointer, set to the current x on each move so that pans are
     * incremental.
     */
    private float downX;
    private float downY;
    /**
     * Midpoint at the previous pinch event, used to measure how far the midpoint drifted.
     */
    private float lastCenterX;
    private float lastCenterY;
    /**
     * Time of the last down, finger change or release; a single finger still held more than 500 ms
     * after it counts as a long press.
     */
    private long lastTouchTime;
    private float centerX;
    private float centerY;
    /**
     * -1 means no touch, and this is the touch point the chart receives.
     */
    private float currentX = -1;
    private float currentY = -1;
    private Rect clipRect = new Rect();
    private Matrix matrix = new Matrix();

    public ChartView(Context context, AbstractChart chart) {
        super(context);
        this.context = context;
        setChart(chart);
    }

    /**
     * Sets the chart object to draw and creates the paint.
     *
     * @param chart
     *            the chart object
     */
    private void setChart(AbstractChart chart) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.chart = chart;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The chart is laid out within the canvas's current clip bounds.
        canvas.getClipBounds(clipRect);
        int left = clipRect.left;
        int top = clipRect.top;
        int right = clipRect.right;
        int bottom = clipRect.bottom;
        chart.setContext(context);
        // The touch point is handed over each frame, so the chart draws with the latest pointer
        // position.
        chart.setTouchPoint(currentX, currentY);
        chart.drawChart(canvas, left, top, right, bottom, paint);
    }

    /**
     * 单指：长按显示游标或平移图形；双指：缩放图形
     * <p/>
     * 手势状态：512 长按，513 缩放，514 平移，515 结束
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null)
            return true;
        if (!touchable) {
            // With touch disabled the default View handling applies and the chart is not moved.
            return super.onTouchEvent(event);
        } else {
            int action = MotionEventCompat.getActionMasked(event);
            int pidx = MotionEventCompat.getActionIndex(event);
            // Negative touch slop; only its magnitude is used as the pan threshold.
            int minMoveX = -ViewConfiguration.get(context).getScaledTouchSlop();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The start point and time set here are the baselines that the move handling
                    // below compares against.
                    downY = event.getY();
                    downX = event.getX();
                    lastTouchTime = System.currentTimeMillis();
                    // fall through
                case MotionEvent.ACTION_MOVE:// 移动、缩放
                    // Two pointers drive zooming; one pointer drives panning or the cursor.
                    if (event.getPointerCount() == 2) {// 两只手指时，缩放图形
                        updateMidpoint(event);

                        double span = getPointerSpacing(event);

                        // An ended state becomes zoom, and zoom is applied only while in that
                        // state.
                        if (chart.getGestureState() == 515)
                            chart.setGestureState(513);

                        if (chart.getGestureState() == 513)
                            handleZoom(event);

                        invalidateChart();

                        // Stored after handleZoom so the next event's ratio is measured from this
                        // one.
                        lastSpan = span;
                    } else { // 一只手指时，平移图形
                        currentX = (int) MotionEventCompat.getX(event, pidx);
                        currentY = (int) MotionEventCompat.getY(event, pidx);

                        // The gesture is chosen only while none is active. More than 500 ms since
                        // the last down or reset makes it a long press; otherwise a horizontal
                        // move beyond the touch slop makes it a pan. Once chosen it holds until a
                        // finger is added or lifted or the touch ends.
                        if (chart.getGestureState() == 515) {
                            if (System.currentTimeMillis() - lastTouchTime > 500) {
                                chart.setGestureState(512);
                            } else {
                                if (Math.abs(currentX - downX) > Math.abs(minMoveX))
                                    chart.setGestureState(514);
                            }
                        }

                        // Pans by the x change since the previous event.
                        if (chart.getGestureState() == 514)
                            chart.panBy(currentX - downX);

                        downX = currentX;
                        downY = currentY;
                        invalidateChart();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:// 缩放
                    // A second finger ends any one-finger gesture and records the starting
                    // midpoint and span of the pinch.
                    chart.setGestureState(515);
                    lastTouchTime = System.currentTimeMillis();

                    pinching = true;
                    updateMidpoint(event);
                    lastCenterX = centerX;
                    lastCenterY = centerY;

                    lastSpan = getPointerSpacing(event);
                    break;
                case MotionEvent.ACTION_POINTER_UP:// 平移
                    // Lifting one of two fingers resets the gesture and sets the pan start to
                    // pointer 0's position.
                    chart.setGestureState(515);
                    lastTouchTime = System.currentTimeMillis();

                    pinching = false;
                    downY = event.getY();
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clearing the touch point hides the cursor and the segment highlight on the
                    // next draw.
                    currentX = -1;
                    currentY = -1;
                    chart.setGestureState(515);
                    lastTouchTime = System.currentTimeMillis();
                    invalidateChart();
                    break;
            }

            return true;
        }
    }


    /**
     * Applies the pinch ratio, then pans to offset the shift that scaling about x = 0 gives the
     * point under the fingers. For a zoom-in with centerX 200, ratio 1.1 and no midpoint drift,
     * the pan is -(0.1 * 200) = -20; half the midpoint drift is added as well.
     */
    private void handleZoom(MotionEvent event) {
        double span = getPointerSpacing(event);
        double ratio = span / lastSpan;
        LogUtil.logDebug("View", "centerPointX" + centerX);
        if (ratio > 1.0) {
            // The compensating pan runs only when the zoom was accepted.
            if (chart.zoom(ratio)) {
                double pos1, pos2, pos3;
                pos1 = (centerX - lastCenterX) / 2;
                pos2 = (ratio - 1) * centerX;
                pos3 = pos1 - pos2;
                chart.panBy(pos3);
            }
        } else {
            // For zoom-out the pan runs whatever zoom returns; its positive term is refused by
            // panBy whenever the offset would rise above zero.
            chart.zoom(ratio);
            double pos1 = (lastCenterX - centerX)/2;
            double pos2 = (ratio-1) * centerX;
            double pos3 = pos1 - pos2;
            boolean panSuccess = chart.panBy(pos3);
            double pos4;
            // If that pan is refused, it is retried with a term computed from centerX minus the
            // current offset.
            if (!panSuccess) {
                double offset = chart.getPanOffset();
                pos4 = (centerX - offset) * (ratio - 1);
                pos3 = (lastCenterX - centerX) / 2 - pos4;
                chart.panBy(pos3);
            }
        }
        // Stored per event so drift is measured between consecutive events.
        lastCenterX = centerX;
        lastCenterY = centerY;
    }

    /** 主线程中直接重绘图表，其他线程中投递重绘 */
    private void invalidateChart() {
        // invalidate must be called on the UI thread; other threads post the request instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 计算两触点相对间距
     *
     * @param event
     */
    private double getPointerSpacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
        float dx = Math.abs(event.getX(0) - event.getX(1));
        float dy = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    private void updateMidpoint(MotionEvent event) {
        float x1 ;
        float y1 ;
        float x2;
        float y2 ;
        x1 = event.getX(0);
        y1 = event.getY(0);
        x2 = event.getX(1);
        y2 = event.getY(1);
        LogUtil.logDebug("View", "x1" + x1 + "y1" + y1 + "x2" + x2 + "y2" + y2);
        // Average of pointers 0 and 1.
        centerX = (x1 + x2) / 2;
        centerY = (y1 + y2) / 2;
    }

    public void setOnTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
