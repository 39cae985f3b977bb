/*
 * Draws a sleep-stage chart. setData turns a byte series into runs of equal values, and drawChart
 * lays those runs out left to right as filled bars whose height follows the value, under the
 * shared pan and zoom. Each draw records the bounds and fills the background. It then may reserve
 * a strip at the top for the cursor time, draws the axis layer and the bars, and draws a vertical
 * cursor line while a long press (state 512) is active. getCursorTime maps the touch x back
 * through pan and zoom to a clock time counted from startTime.
 */
package com.mitetro.mplus.ui.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.mitetro.mplus.ui.chart.model.SleepSegment;
import com.mitetro.mplus.ui.chart.model.SleepStageConfig;
import com.mitetro.mplus.util.LogUtil;
import com.mitetro.mplus.util.TimeFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 着色图表
 */
public class BarChart extends AbstractChart {

    private boolean ready;

    /**
     * One entry per time step; a value v is drawn at level v + 1 and coloured from index v + 1 of
     * the colour arrays.
     */
    private byte[] data; //数据

    /**
     * Runs of equal values, rebuilt by buildSegments on each setData and read in order by
     * drawSegments.
     */
    private List<SleepSegment> segments;//图行数据点

    private boolean showCursor = false;

    public BarChart(SleepStageConfig config) {
        this.data = new byte[0];
        applyConfig(config);
    }

    /**
     * Copies the config's values into chart fields by position. The selected index becomes the
     * border and cursor colour, the ratio the bar thickness, the progress the cursor stroke width
     * and the count the label padding. The duration and level values become the highlight and
     * normal colour arrays, and the stage icons become the label colours.
     */
    private void applyConfig(SleepStageConfig config) {
          /* 获取自定义属性 数据 */
        this.ready = false;
        this.path = new Path();
        this.segments = new ArrayList<SleepSegment>();
        this.borderColor = config.getSelectedIndex();
        this.barThickness = config.getRatio();
        this.showLabels = config.isEnabled();
        this.labels = config.getStageNames();
        this.highlightColors = config.getDurationValues();
        this.normalColors = config.getLevelValues();
        this.labelColors = config.getStageIcons();
        this.strokeWidth = config.getProgress();
        this.labelPadding = config.getCount();
    }

    @Override
    public void drawChart(Canvas canvas, int left, int top, int right, int bottom, Paint paint) {
        // Bounds are reset each frame, so the strip that drawCursorTime adds to chartTop does not
        // build up across draws.
        chartLeft = left;
        chartTop = top;
        chartRight = right;
        chartBottom = bottom;
        drawBackground(canvas, left, top, right, bottom, paint);
        // Must run before the bars and the cursor: it may move chartTop down by the text height,
        // and drawBars and drawCursor then start from there.
        drawCursorTime(canvas,paint);
        drawBars(canvas, left, chartTop, right, chartBottom + barThickness, paint);
        // Bars are laid out from x 0 and top 0 to the chart's right and bottom, so contentWidth
        // becomes chartRight on the first draw with data.
        drawSegments(canvas, 0, 0, chartRight, chartBottom, paint);
        // Drawn last so the cursor line sits over the bars.
        drawCursor(canvas, paint);
    }

    private void drawCursor(Canvas canvas, Paint paint) {
        if (showCursor && touchX >= chartLeft && touchX <= chartRight) {
            // 512: 长按状态
            if (data.length != 0 && gestureState == 512) {
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(borderColor);
                // The shared path is reset after drawing so the next frame does not redraw this
                // line, and the paint is put back to fill style for later calls.
                path.moveTo(touchX, chartTop);
                path.lineTo(touchX, chartBottom);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                path.reset();
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }


    private void drawCursorTime(Canvas canvas, Paint paint) {
        if (showCursor) {// 游标测量时间
            float textSize = (chartBottom - chartTop) / 15;
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            if (touchX >= chartLeft && touchX <= chartRight) {
                // 512: 长按状态
                if (data.length != 0 && gestureState == 512) {
                    String time = getCursorTime();
                    float textWidth = paint.measureText(time);
                    // Shifts the text left by the same share of its width as the touch's share of
                    // the chart width, so it starts at the touch on the left edge and ends there
                    // on the right; with width 300, touch at 150 and text 60 wide, the shift is 30
                    // and the text is centred.
                    float deltaX = textWidth * (touchX - chartLeft) / (chartRight - chartLeft);
                    canvas.drawText(time, touchX - deltaX, chartTop + textSize - paint.descent(), paint);
                }
            }
            // The strip is reserved whenever the cursor is enabled, touched or not, so the layout
            // does not jump when a long press starts.
            chartTop += textSize;
        }
    }

    public String getCursorTime() {
        // Undoes the pan and zoom of drawSegments to turn touchX into a fraction of the unzoomed
        // width; that fraction times the entry count plus one gives minutes from the start.
        float cursorRatio = (float) (((touchX - panOffset - chartLeft) / zoomRatio - chartLeft) / (chartRight - chartLeft));
        float originRatio = (float) (-chartLeft / (chartRight - chartLeft));
        int total = (int) (cursorRatio * (data.length + 1));
        int ori = (int) ((data.length + 1) * originRatio);
        long recordTime = startTime;
        // The last four decimal digits of startTime are read as HHMM. Example: startTime 2330,
        // chartLeft 0, width 480, 479 entries and a touch at 240 with no pan or zoom give a ratio
        // of 0.5 and total 240. Minute stays 30 and hour becomes 27, wrapped to 3, giving 330.
        int hour = (int) ((recordTime % 10000) / 100);
        int minute = (int) (recordTime % 100) + total % 60;
        // A positive left edge can make ori negative; its magnitude is then added to the minutes.
        if(ori<0 ){
            minute -= ori;
        }
        // Minutes carry at most one hour here; the whole hours of total are added afterwards.
        if (minute >= 60) {
            minute -= 60;
            hour += 1;
        }
        hour =hour+ total / 60;
        if(hour>=24){
            hour=hour-24;
        }
        int time = hour*100+minute;
        return TimeFormatUtil.formatTime(time);
    }

    protected void drawSegments(Canvas canvas, float left, float top, float right, float bottom, Paint paint) {
        // With no data a zero-height transparent rectangle is drawn, so nothing shows.
        if (data.length == 0) {
            LogUtil.logDebug("BarChart", "srcData.length == 0");
            paint.setColor(Color.TRANSPARENT);
            canvas.drawRect(left, top, left + right, top, paint);
        } else {
            // contentWidth is fixed by the first draw with data and is not reset by setData;
            // scaledWidth follows the current zoom each frame, and both feed the clamp in panBy.
            if (contentWidth == 0) {
                contentWidth = right - left;
            }
            scaledWidth = (float) (contentWidth * zoomRatio);
            canvas.save();
            matrix.reset();
            // Scale x about the pivot, then shift by panOffset: with pivot 0, a data x lands at
            // zoomRatio * x + panOffset, and y is not scaled.
            matrix.setScale((float) zoomRatio, 1, zoomPivotX, zoomPivotY);
            matrix.postTranslate((float) panOffset, 0);
            canvas.concat(matrix);
            paint.setStyle(Paint.Style.FILL);
            float span = (bottom - top) / 4;
            // Width of one data entry; a run's width is its length times this, so 480 px over 240
            // entries gives 2 px per entry.
            float gap = (right - left) / data.length;

            for (int i = 0, size = segments.size(); i < size; i++) {
                SleepSegment point = segments.get(i);
                float right1 = left + point.getAwake() * gap;
                // getAwake() is used as the run length and getLight() as the level. Level v fills v-1
                // bands up from the bottom, and level 1 is raised to one band. With span 40, level
                // 3 runs from bottom-80 to bottom.
                float bottom1 = bottom - (point.getLight()-1) * span;
                if(point.getLight()==1){
                    bottom1 = bottom - point.getLight() * span;
                }
                float top1;
                // A level of 0 or less puts bottom1 below the baseline and the rectangle is built
                // from there; otherwise the computed edge becomes the top and the bar rests on
                // bottom.
                if (bottom1 > bottom) {
                    top1 = bottom1 + point.getLight() * span;
                } else {
                    top1 = bottom1;
                    bottom1 = bottom;
                }
                // The segment under the touch point takes the getRem() colour; all others take
                // getDeep().
                if (touchX > left && touchX < right1 && touchY > top1 && touchY < bottom1) {
                    paint.setColor(point.getRem());
                } else {
                    paint.setColor(point.getDeep());
                }
                canvas.drawRect(left, top1, right1, bottom1, paint);
                // Each bar starts where the previous one ended.
                left = right1;
            }
            canvas.restore();
        }
    }
    /**
     * 创建绘制线段的数据列表
     */
    private void buildSegments() {
        // Run-length encodes data: {0,0,2,2,2,1} gives level 1 for 2 steps, level 3 for 3 steps
        // and level 2 for 1 step. Each value v indexes the colour arrays at v + 1, so v + 1 must
        // lie within their bounds.
        segments.clear();
        if (data.length == 0) {
            return;
        }
        // A single value needs its own branch because the loop below starts at index 1 and would
        // add nothing.
        if (data.length == 1) {//只有一个点
            byte content = data[0];
            segments.add(new SleepSegment(content + 1, 1, normalColors[content + 1],highlightColors[content + 1]));
        } else {
            byte curContent = data[0];
            int curCount = 1;
            for (int i = 1; i < data.length; i++) {
                if (curContent == data[i]) {
                    curCount += 1;
                } else {
                    segments.add(new SleepSegment(curContent + 1, curCount, normalColors[curContent + 1], highlightColors[curContent + 1]));
                    curContent = data[i];
                    curCount = 1;
                }
                // The final run is flushed on the last index, after any split on that same index,
                // so it is not dropped.
                if (i == data.length - 1) {//最后一个点
                    segments.add(new SleepSegment(curContent + 1, curCount, normalColors[curContent + 1],highlightColors[curContent + 1]));
                }
            }
        }
    }

    /**
     * Rebuilds the segments at once but does not redraw; the caller invalidates the view.
     */
    public void setData(byte[] data) {
        this.data = data;
        buildSegments();
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
    }
}
