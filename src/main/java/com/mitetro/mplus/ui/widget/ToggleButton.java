/*
 * Draws an on/off switch whose look follows an integer progress from 0 (off) to 100 (on). onDraw
 * centres a track of trackWidth in the canvas and blends the colour from closeColor to openColor
 * by progress. It then draws the track, dimmed and shaded inside an offscreen layer, and a knob at
 * full colour with a drop shadow. open and close, or their From variants, set checked and either
 * jump progress to its end value with a redraw or run a 300 ms animator with
 * ToggleButtonAnimatorListener.
 */
package com.mitetro.mplus.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mitetro.mplus.R;

/**
 * 自定义切换按钮
 */
public class ToggleButton extends View {

    /**
     * One paint serves both track and knob. Each draw step sets its own colour filter and resets
     * its shadow, xfermode and mask filter, so settings do not leak between steps.
     */
    private Paint paint;
    private RectF trackRect;
    private ArgbEvaluator colorEvaluator;

    private boolean checked = false;
    /**
     * All sizes are pixels; backgroundRadius is half the track height and also its corner radius,
     * which makes the track a pill.
     */
    private float backgroundRadius = 6;
    private float pointRadius = 20;
    private float trackWidth = 90;
    private int openColor = 0xff177800;
    private int closeColor = 0xffe6e6e6;

    private float touchSlop;
    /**
     * Recomputed at the start of every onDraw; drawTrack and drawPoint read them, so they must run
     * after.
     */
    private float leftX, rightX, centerY;

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr, context);
    }

    public ToggleButton(Context context) {
        super(context);
        readAttributes(null, 0, context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0, context);
    }

    private void readAttributes(AttributeSet attrs, int defStyle, Context context) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ToggleButton, defStyle, 0);
        trackWidth = typedArray.getDimension(0, trackWidth);
        pointRadius = typedArray.getDimension(1, pointRadius);
        backgroundRadius = typedArray.getDimension(2, backgroundRadius);
        openColor = typedArray.getColor(3, openColor);
        closeColor = typedArray.getColor(4, closeColor);
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackRect = new RectF();
        // A software layer is set because the blur mask filter and shape shadows used below are
        // not drawn by hardware acceleration on all API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // SRC_IN keeps source pixels only where the layer already holds the first track shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        colorEvaluator = new ArgbEvaluator();
    }

    /**
     * 0 means fully off and 100 fully on; onDraw maps it both to colour and to knob position.
     */
    int progress;

    private Xfermode xfermode;

    /**
     * 绘制按钮
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //计算按钮的位置
        float centerX = canvas.getWidth() / 2;
        centerY = canvas.getHeight() / 2;
        leftX = centerX - trackWidth / 2;
        rightX = leftX + trackWidth;

        //计算开关开发的颜色
        int color = (int) colorEvaluator.evaluate(progress / 100f, closeColor, openColor);
        // progress / 100f is the blend fraction; for example, 50 gives the colour halfway between
        // closed and open in each ARGB channel.
        paint.setColor(color);

        //绘制滑动背景
        drawTrack(canvas);

        //绘制滑动点
        drawPoint(canvas);
    }

    private void drawPoint(Canvas canvas) {
        // The knob centre travels from pointRadius to trackWidth - pointRadius. With width 90 and
        // radius 20, progress 0 puts it at leftX + 20 and progress 100 at leftX + 70, touching
        // each end.
        float pointX = pointRadius + (trackWidth / 2 - pointRadius) * 2 * progress / 100f;
        float pointY = centerY;
        pointX = leftX + pointX;

        // The knob uses the undimmed colour, while the track beneath uses the same colour at 80
        // percent.
        paint.setColorFilter(identityFilter);
        paint.setShadowLayer(4, 0, 4, 0XFF000000);
        canvas.drawCircle(pointX, pointY, pointRadius, paint);
        // Clears the 4 px downward black shadow so it does not fall on the track in the next
        // frame.
        paint.setShadowLayer(0, 0, 0, 0XFF000000);
    }

    private void drawTrack(Canvas canvas) {
        float top = centerY - backgroundRadius;
        // The track height is twice backgroundRadius, centred on centerY.
        float bottom = top + 2 * backgroundRadius;

        trackRect.set(leftX, top, rightX, bottom);

        paint.setColorFilter(dimFilter);
        // Draws into an offscreen layer so that SRC_IN below combines only with the track and not
        // with what lies behind the view.
        int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(trackRect, backgroundRadius, backgroundRadius, paint);

        paint.setXfermode(xfermode);
        paint.setMaskFilter(new BlurMaskFilter(backgroundRadius - 2, BlurMaskFilter.Blur.INNER));
        trackRect.set(leftX, top, rightX, bottom + 4);
        // An inner-blurred copy extending 4 px lower is masked to the first shape, fading its
        // edges, the top more than the bottom, for an inset look.
        canvas.drawRoundRect(trackRect, backgroundRadius, backgroundRadius, paint);
        paint.setMaskFilter(null);
        paint.setXfermode(null);
        // Composites the layer back; the xfermode and mask filter were cleared first so the knob
        // draws normally.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Always animates from 0 whatever the current progress; openFrom continues from a known
     * position.
     */
    public void open(boolean animate) {
        openFrom(animate, 0);
    }

    /**
     * checked changes at once, before any animation finishes.
     */
    public void openFrom(boolean animate, int fromProgress) {
        checked = true;
        if (animate) {
            animateProgress(fromProgress, 100);
        } else {
            progress = 100;
            invalidate();
        }
    }

    /**
     * Always animates from 100; closeFrom takes a different start.
     */
    public void close(boolean animate) {
        closeFrom(animate, 100);
    }

    public void closeFrom(boolean animate, int fromProgress) {
        checked = false;
        if (animate) {
            animateProgress(fromProgress, 0);
        } else {
            progress = 0;
            invalidate();
        }
    }

    /**
     * Scales red, green and blue by 0.8 while leaving alpha unchanged, dimming the track.
     */
    ColorMatrix dimMatrix = new ColorMatrix(
            new float[]{
                    0.8f, 0, 0, 0, 0,
                    0, 0.8f, 0, 0, 0,
                    0, 0, 0.8f, 0, 0,
                    0, 0, 0, 1f, 0,});

    ColorMatrix identityMatrix = new ColorMatrix(
            new float[]{
                    1f, 0, 0, 0, 0,
                    0, 1f, 0, 0, 0,
                    0, 0, 1f, 0, 0,
                    0, 0, 0, 1f, 0,});

    /**
     * Both filters are built once here and swapped on the shared paint during each draw.
     */
    private ColorMatrixColorFilter identityFilter = new ColorMatrixColorFilter(identityMatrix);
    private ColorMatrixColorFilter dimFilter = new ColorMatrixColorFilter(dimMatrix);

    /**
     * Each call starts a new 300 ms accelerate-decelerate animator from 'from' to 'to' on the
     * 0–100 scale; every step is passed to ToggleButtonAnimatorListener.
     */
    public void animateProgress(int from, int to) {
        ValueAnimator trackAnimator = ValueAnimator.ofInt(from, to);
        trackAnimator.setDuration(300);
        trackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        trackAnimator.addUpdateListener(new ToggleButtonAnimatorListener(this));
        trackAnimator.start();
    }

    public float getBackgroundRadius() {
        return backgroundRadius;
    }

    /**
     * Like the other setters, this stores the value without requesting a redraw; it takes effect
     * on the next onDraw.
     */
    public void setBackgroundRadius(float backgroundRadius) {
        this.backgroundRadius = backgroundRadius;
    }

    public float getPointRadius() {
        return pointRadius;
    }

    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    public int getOpenColor() {
        return openColor;
    }

    public void setOpenColor(int openColor) {
        this.openColor = openColor;
    }

    public int getCloseColor() {
        return closeColor;
    }

    public void setCloseColor(int closeColor) {
        this.closeColor = closeColor;
    }
}
