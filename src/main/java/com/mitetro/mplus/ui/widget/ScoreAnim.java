/*
 * Draws a circular score gauge in three passes on each onDraw, all sized from the canvas clip
 * bounds captured first. An inner circle is outlined and filled from the bottom in proportion to
 * maxScore times progress. The truncated score is drawn centred with a small 分 suffix. Two stroked
 * 170-degree arcs are drawn on the right and left halves. drawBackground and drawProgressRing
 * share arcPaint and arcBounds, so the ring inherits the fill colour set in drawBackground.
 * setProgress is the only setter that triggers a redraw.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitetro.mplus.R;

/**
 * 分数显示的动画
 */
public class ScoreAnim extends View {

    /**
     * Fraction that scales every drawn quantity: the number, the inner fill and both ring sweeps.
     * 0 draws them empty and 1 draws them at their full values.
     */
    private float progress = 0.01f;
    private float maxScore = 20f;
    /**
     * valueOne sizes the right ring and the sum of valueTwo and valueThree sizes the left ring;
     * neither affects the number shown.
     */
    private float valueOne = 8f, valueTwo = 7f, valueThree = 40f;

    //内部圆的文字大小
    private float textSize = 20;
    /**
     * ARGB colour used by the inner fill, its outline and both rings, because arcPaint keeps it
     * after drawBackground sets it.
     */
    private int color = 0xffbebc12;

    private android.graphics.Paint arcPaint;
    private android.graphics.Paint textPaint;
    private RectF arcBounds = new RectF();
    private Rect clipBounds = new Rect();

    public ScoreAnim(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public ScoreAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public ScoreAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Every constructor reaches this method, so both paints exist before the first draw.
        arcPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new android.graphics.Paint(Paint.ANTI_ALIAS_FLAG);

        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ScoreAnim, defStyle, 0);

        // Reads index 0 of the ScoreAnim styleable as a dimension in pixels and keeps 20 when it
        // is unset. The TypedArray is recycled right after.
        textSize = typedArray.getDimension(0, textSize);
        typedArray.recycle();
    }


    /**
     * 绘制动画
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Captured once per frame; both arc methods build their rectangles from these bounds.
        canvas.getClipBounds(clipBounds);
        //绘制Anim的背景
        drawBackground(canvas);

        //绘制文分数
        drawScoreText(canvas);

        //绘制进度环
        drawProgressRing(canvas);
    }

    /**
     * 绘制进度环
     */
    private void drawProgressRing(Canvas canvas) {

        //画笔,圆环的展示样式 ，空心
        arcPaint.setStyle(android.graphics.Paint.Style.STROKE);

        //画笔的宽度
        float strokeWidth = (float) (getWidth() / 9.);
        // The stroke is a ninth of the width. The next rectangle is inset by half the stroke, so
        // the ring's outer edge touches the clip bounds.
        arcPaint.setStrokeWidth(strokeWidth);

        //圆环的大小
        arcBounds.set(clipBounds.left + strokeWidth / 2, clipBounds.top + strokeWidth / 2,
                clipBounds.right - strokeWidth / 2, clipBounds.bottom - strokeWidth / 2);

        //计算进度
        float progress17 = valueOne * 17 * progress;
        // Each side spans 170 degrees, so valueOne reaches a full arc at 10. For example, 8 × 17 ×
        // 1 = 136 degrees filled, leaving 34. An exact 0 or 170 is nudged to 0.1 or 169.9 so
        // neither part gets a zero sweep.
        progress17 = (progress17 == 0) ? .1f : ((progress17 == 170) ? 169.9f : progress17);

        //绘制进度
        canvas.drawArc(arcBounds, -85, progress17, false, arcPaint);
        //绘制进度的背景
        arcPaint.setAlpha(100);
        // The unfilled remainder of the same 170-degree span is drawn at alpha 100 out of 255.
        canvas.drawArc(arcBounds, -85 + progress17, 170 - progress17, false, arcPaint);
        // Restores full opacity so the next arc and the next frame's fill are not dimmed.
        arcPaint.setAlpha(255);

        //计算进度
        float progress9 = (valueThree + valueTwo) * 17 / 9f * progress;
        // A full left arc needs valueTwo + valueThree = 90. With the defaults, (40 + 7) × 17 / 9 ≈
        // 88.8 degrees at progress 1.
        progress9 = (progress9 == 0) ? .1f : ((progress9 == 170) ? 169.9f : progress9);

        //绘制进度
        canvas.drawArc(arcBounds, 95, progress9, false, arcPaint);
        //绘制进度的背景
        arcPaint.setAlpha(100);
        canvas.drawArc(arcBounds, 95 + progress9, 170 - progress9, false, arcPaint);
        arcPaint.setAlpha(255);
    }

    /**
     * 绘制文分数
     */
    private void drawScoreText(Canvas canvas) {

        //画笔颜色白色
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);

        //文本的宽度和高度
        String text = "" + (int) (maxScore * progress);
        // The number above is truncated by the int cast; for example, 20 × 0.49 = 9.8 shows 9.
        float maxTextWidth = textPaint.measureText(text);
        float maxTextHeight = textPaint.descent() - textPaint.ascent();

        //绘制文本
        int textX = (int) (canvas.getWidth() / 2 - maxTextWidth / 2) - 10;
        // ascent is negative, so subtracting half of descent + ascent centres the glyphs
        // vertically; the x position is shifted 10 px left of true centre.
        int textY = (int) (canvas.getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
        canvas.drawText(text, textX, textY, textPaint);

        textPaint.setTextSize((float) (textSize / 3));

        // The suffix is a third of the score's size, placed 4 px after the measured score width on
        // the same baseline.
        canvas.drawText("分", (int) (textX + maxTextWidth + 2 * 2), textY, textPaint);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize((float) (textSize * .23));
    }

    /**
     * 内部的小圈
     */
    private void drawBackground(Canvas canvas) {

        //计算内部小圈的进度
        float offset = (float) (90 - 3.6 / 2 * maxScore * progress);
        // The sector is symmetric about the bottom (90 degrees) and closed by a chord, so it rises
        // like a level. With maxScore 20 and progress 1, it sweeps 72 degrees starting at 54.
        // Reaching 100 fills the whole circle.
        float sweepAngel = (float) (3.6 * maxScore * progress);

        //计算内部小圆的大小
        int padding = getWidth() / 6;
        // The inner circle is inset by a sixth of the width on every side.
        arcBounds.set(clipBounds.left + padding, clipBounds.top + padding,
                clipBounds.right - padding, clipBounds.bottom - padding);
        arcPaint.setColor(color);
        arcPaint.setStyle(android.graphics.Paint.Style.FILL);

        //绘制
        canvas.drawArc(arcBounds, offset, sweepAngel, false, arcPaint);
        //绘制边
        arcPaint.setStyle(android.graphics.Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2);

        float radius = (arcBounds.bottom - arcBounds.top) / 2f;
        // radius - 1 keeps the 2 px outline within the rectangle of the filled segment.
        canvas.drawCircle(radius + padding, radius + padding, radius - 1, arcPaint);
    }

    /**
     * Stores the values only; they appear on the next redraw, such as the one setProgress
     * requests.
     */
    public void setValues(int valuesOne, int valuesTwo, int valuesThree, int maxScore) {
        valueOne = valuesOne;
        valueTwo = valuesTwo;
        valueThree = valuesThree;
        this.maxScore = maxScore;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Requests a redraw so that animating this value animates all three parts.
        invalidate();
    }
}
