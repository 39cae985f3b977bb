/*
 * Holds the state shared by the sleep chart types: the drawing bounds, the pan offset and zoom
 * ratio, the touch point, the gesture state, and the colours and flags that drawing reads. A view
 * pushes touch and gesture updates in through the setters and calls panBy and zoomAt. A subclass's
 * drawChart reads these fields each frame and uses drawBackground and drawBars for the shared
 * layers. panBy keeps the offset at or below zero and zoomAt keeps the ratio between 1 and 4. The
 * pan clamp depends on contentWidth and scaledWidth, which a subclass fills in while drawing.
 */
package com.mitetro.mplus.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.mitetro.mplus.util.LogUtil;

/**
 * 图表抽象类
 */
public abstract class AbstractChart {
    protected static float RATIO_3_32 = 3 / 32f;
    protected static float RATIO_1_16 = 1 / 16f;
    protected static float RATIO_31_32 = 31 / 32f;
    protected static float RATIO_15_16 = 15 / 16f;
    protected static float RATIO_1_32 = 1.0F / 32.0F;
    protected static float RATIO_1_128 = 1.0F / 128.0F;
    protected static float RATIO_1_512 = 1.0F / 512.0F;
    /* 间距 0 表示不平移画布， 也不缩放画布 */
    protected double panOffset = 0;
    /**
     * Scales x only; zoomAt keeps it between 1 and 4, so 1 means unzoomed.
     */
    protected double zoomRatio = 1;
    protected float chartLeft;
    protected float chartTop;
    protected float chartRight;
    protected float chartBottom;

    /**
     * Pivot for the horizontal scale; zoom() sets it to the origin, so zooming through that method
     * scales from x = 0.
     */
    protected float zoomPivotX;
    protected float zoomPivotY;
    // 手势状态：512 长按，513 缩放，514 平移，515 结束
    protected int gestureState = 515;

    /**
     * -1 marks no touch; with a non-negative left edge it falls outside the chart, so the cursor
     * checks skip it.
     */
    protected float touchX = -1;// 手势或移动触点
    protected float touchY = -1;// 手势或移动触点
    protected long startTime = 0;

    protected Context context;

    protected boolean showLabels = false;

    protected String[] labels;

    protected int borderColor;

    protected int labelPadding;

    protected float barThickness;

    protected int[] filledColors;
    protected int[] normalColors;
    protected int[] highlightColors;

    protected int backgroundColor=0;
    /**
     * contentWidth is the unzoomed width of the drawn data and scaledWidth is that width times
     * zoomRatio; panBy reads both to bound the offset.
     */
    protected float contentWidth;
    protected float scaledWidth;

    protected boolean showDivider = false;

    protected boolean showBackground = false;

    protected boolean showStages = false;
    protected boolean showBars = false;

    protected String[] stageNames = {"\u6e05\u9192", "\u773c\u52a8", "\u6d45\u7761", "\u6df1\u7761"};

    protected int[] labelColors;

    protected Path path;

    protected float strokeWidth;

    protected Matrix matrix = new Matrix();

    protected int gridCount = 5;

    /**
     * 子类必须实现这个方法来绘制图形
     *
     * @param canvas 接受绘图对象
     * @param left   图形显示区域
     * @param top    图形显示区域
     * @param right  图形显示区域
     * @param bottom 图形显示区域
     * @param paint  接受控件外部传入的画笔对象
     */
    public abstract void drawChart(Canvas canvas, int left, int top, int right, int bottom, Paint paint);

    protected void drawBackground(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        if (showBackground) {
            canvas.save();
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, right, bottom, paint);
            canvas.restore();
        }
    }

    /**
     * With showStages it draws four horizontal rules from the bottom up, each with a stage name
     * and, when labels are on, a label above it; otherwise it draws a left and a bottom axis line
     * of barThickness. The stage branch reads four entries of labelColors and stageNames, and four
     * of labels when showLabels is set.
     */
    protected void drawBars(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        if (showBars) {
            canvas.save();
            if (showStages) {
                Paint temp = new Paint(Paint.ANTI_ALIAS_FLAG);
                // Text takes a sixteenth of the height when a second text line is shown and a
                // sixth otherwise, so 96 px of height gives 6 or 16 px.
                float textSize = showLabels ? (bottom - top) / 16 : (bottom - top) / 6;
                temp.setTextSize(textSize);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(borderColor);
                // span is negative, so y climbs from bottom: with bottom 200 and top 40, span is
                // -40 and the rules sit at 200, 160, 120 and 80.
                float span = (top - bottom) / 4;
                for (int i = 0; i < 4; i++) {
                    float y = bottom + i * span;
                    canvas.drawRect(left, y - barThickness, right, y, paint);
                    temp.setColor(labelColors[i]);
                    canvas.drawText(stageNames[i], left + 10, y - temp.descent(), temp);
                    if (showLabels) {
                        temp.setColor(Color.WHITE);
                        // The label sits one and a third text heights above the stage name so the
                        // two lines do not overlap.
                        canvas.drawText(labels[i], left + 10, y - textSize * 4 / 3 - temp.descent(), temp);
                    }
                }
            } else {
                paint.setColor(borderColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRect(left, top, left + barThickness, bottom, paint);
                canvas.drawRect(left, bottom - barThickness, right, bottom, paint);
            }
            canvas.restore();
        }
    }

    public void setTouchPoint(float x, float y) {
        this.touchX = x;
        this.touchY = y;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    /**
     * Setting labels also turns label drawing on.
     */
    public void setLabels(String[] labels) {
        this.showLabels = true;
        this.labels = labels;
    }

    public int getGestureState() {
        return gestureState;
    }

    public void setGestureState(int gestureState) {
        this.gestureState = gestureState;
    }

    public double getPanOffset() {
        return panOffset;
    }

    /**
     * 图表水平平移移方法
     *
     * @param offset 水平平移量
     * @return 平移成功
     */
    public boolean panBy(double offset) {
        double tempPanPos = panOffset + offset;

        // A pan that would push the content right of its start is refused and leaves panOffset
        // unchanged, so the offset stays at or below zero.
        if (tempPanPos > 0) {
            LogUtil.logDebug("AbstractChart", "tempPanPos" + 0.0 + "currentWidth" + scaledWidth + "realWidth" + contentWidth + "zoomRatio" + zoomRatio);
            return false;
        }

        // Past the right end the offset is pinned to contentWidth - scaledWidth: with contentWidth
        // 400 and zoomRatio 2 (scaledWidth 800), offset -300 panned by -200 gives -500, and 500 +
        // 400 > 800, so it becomes -400.
        if (Math.abs(tempPanPos) + contentWidth > scaledWidth) {
            tempPanPos = contentWidth - scaledWidth;
        }
        panOffset = tempPanPos;

        return true;
    }

    /**
     * 图形缩放接口 缩放比率
     *
     * @param ratio 缩放比率
     * @return 缩放成功
     * @see #zoomAt
     */
    public boolean zoom(double ratio) {
        // Uses (0, 0) as pivot, replacing any pivot set earlier.
        return zoomAt(ratio, 0, 0);
    }

    /**
     * 图形缩放接口 可指定中心点的放大缩小
     *
     * @param ratio  缩放比率
     * @param centerX 中心点 x 坐标
     * @param centerY 中心点 y 坐标
     * @return 缩放成功
     */
    public boolean zoomAt(double ratio, float centerX, float centerY) {
        boolean succeed = true;
        // A change that would leave the ratio outside 1 to 4 is refused and leaves ratio and pivot
        // as they were; for example 3 times 1.5 gives 4.5 and returns false.
        if (zoomRatio * ratio > 4 || zoomRatio * ratio < 1) {
            return false;
        }
        zoomRatio *= ratio;
        zoomPivotX = centerX;
        zoomPivotY = centerY;

        return succeed;
    }
}
