/*
 * Extends Button to paint a filled, slant-ended tag shape beneath its text. onMeasure caches the
 * measured size and turns the configured angle into slantOffset, the x where the slant begins.
 * onDraw fills a path picked by style before the Button draws its own content on top. setChecked
 * switches the fill between the two colours read from attributes, and setButtonStyle picks which
 * end is shaped. Both of them request a redraw.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.Button;

import com.mitetro.mplus.R;

public class ShapeButton extends Button {

    private int measuredWidth, measuredHeight;
    /**
     * X coordinate where the slanted edges start; recomputed on every measure pass.
     */
    private float slantOffset;
    private Paint fillPaint;

    private int uncheckedColor;
    private int checkedColor;

    /**
     * Holds 0, which is fully transparent, until setChecked is first called.
     */
    private int currentColor;

    //斜切的角度
    private int angle;
    //0为右侧尖，1为左侧尖，默认为右侧尖
    private int style;

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.ShapeButton, defStyle, 0);

        // Index 0 is the slant angle in degrees (default 60); indices 1 and 2 are the checked and
        // unchecked colours.
        angle = typedArray.getInt(0, 60);
        checkedColor = typedArray.getColor(1, Color.parseColor("#049b99"));
        uncheckedColor = typedArray.getColor(2, Color.parseColor("#818181"));
        typedArray.recycle();

        fillPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        // currentColor is still 0 here, so nothing visible is filled until setChecked runs.
        fillPaint.setColor(currentColor);
        fillPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is filled first so the Button's text, drawn by super.onDraw, lands on top of
        // it.
        drawByStyle(canvas);
        super.onDraw(canvas);
    }

    /**
     * 根据样式不同，绘制button
     */
    private void drawByStyle(Canvas canvas) {
        // Style 0 is the field's default, so the right-pointed shape is drawn unless
        // setButtonStyle changes it; any value other than 0 or 1 draws no shape.
        switch (style) {
            case 0: {
                drawRightTag(canvas);
            }
            break;
            case 1: {
                drawLeftTag(canvas);
            }
            break;
            default: {
            }
            break;
        }
    }

    private void drawRightTag(Canvas canvas) {
        Path fillTriangle = new Path();
        fillTriangle.moveTo(0, 0);
        fillTriangle.lineTo(slantOffset, 0);
        // The apex sits at the middle of the right edge. The two slanted sides run from
        // slantOffset at the top and bottom edges.
        fillTriangle.lineTo(measuredWidth, measuredHeight / 2);
        fillTriangle.lineTo(slantOffset, measuredHeight);
        fillTriangle.lineTo(0, measuredHeight);
        fillTriangle.lineTo(0, 0);
        fillTriangle.close();
        RectF bounds = new RectF();
        fillTriangle.computeBounds(bounds, true);
        canvas.drawPath(fillTriangle, fillPaint);
    }

    private void drawLeftTag(Canvas canvas) {
        Path fillTriangle = new Path();
        fillTriangle.moveTo(0, 0);
        fillTriangle.lineTo(measuredWidth, 0);
        fillTriangle.lineTo(measuredWidth, measuredHeight);
        fillTriangle.lineTo(0, measuredHeight);
        // The left side is notched inward: the vertex sits measuredWidth - slantOffset in from the
        // left at mid-height, so that end is cut in rather than pointed.
        fillTriangle.lineTo(measuredWidth - slantOffset, measuredHeight / 2);
        fillTriangle.lineTo(0, 0);
        fillTriangle.close();
        RectF bounds = new RectF();
        fillTriangle.computeBounds(bounds, true);
        canvas.drawPath(fillTriangle, fillPaint);
    }

    /**
     * 测量button宽高，计算斜边的偏移
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // The slanted edge makes the configured angle with the horizontal, and its run is
        // cot(angle) × h/2. For w = 200, h = 60 and angle 60, the run is 0.577 × 30 ≈ 17.3, giving
        // slantOffset ≈ 182.7. Angles between 0 and 90 keep the offset within the width.
        slantOffset = (float) (measuredWidth - (1.0D / Math.tan(Math.toRadians(this.angle)) * measuredHeight / 2.0D));
    }

    /**
     * 设置button是否选中
     */
    public void setChecked(boolean checked) {
        // Picks one of the two attribute colours and repaints the shape with it.
        if (checked) {
            currentColor = checkedColor;
        } else {
            currentColor = uncheckedColor;
        }
        if (fillPaint != null) {
            fillPaint.setColor(currentColor);
        }
        invalidate();
    }

    /**
     * 设置button的样式左侧还是右侧为尖，默认为0
     * @param style 0为右侧尖，1为左侧尖
     */
    public void setButtonStyle(Direction style) {
        // Stores the enum's value as the style that drawByStyle switches on.
        this.style = style.value;
        invalidate();
    }
}
