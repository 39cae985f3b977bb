/*
 * Draws a row of rounded bars from two per-slot series, scores and ahiValues, with heights scaled
 * by progress as a percentage. Grouped mode draws one bar per slot: ahiValues when groupIndex is 0
 * and scores otherwise. Ungrouped mode draws a score bar left of each slot's center and an
 * ahiValues bar right of it. Only setProgress redraws; the other setters just store their values.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mitetro.mplus.R;

/**
 * 柱状图
 */
public class WeekBarChart extends View {
    private Paint paint;
    private float barWidth;
    private int barCount;
    private int[] scores;
    private int[] ahiValues;
    private int normalColor;
    private int dimColor;
    private int progress = 0;
    private int groupIndex;
    private boolean grouped;
    private boolean dotEnabled;
    private int minValue;
    private int maxValue;

    public WeekBarChart(Context context) {
        super(context);
        grouped = true;
        dotEnabled = false;
        minValue = 0;
        maxValue = 6;
        this.init(null, 0);
    }

    public WeekBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        grouped = true;
        dotEnabled = false;
        minValue = 0;
        maxValue = 6;
        this.init(attrs, 0);
    }

    public WeekBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        grouped = true;
        dotEnabled = false;
        minValue = 0;
        maxValue = 6;
        this.init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        // Attribute indices 0, 1 and 2 give barWidth, normalColor and dimColor; the fallbacks are
        // the fields' current values, which are still 0 here.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.WeekBarChart, defStyle, 0);
        this.barWidth = typedArray.getDimension(0, this.barWidth);
        this.normalColor = typedArray.getColor(1, this.normalColor);
        this.dimColor = typedArray.getColor(2, this.dimColor);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawBars(canvas);
    }

    private void drawBars(Canvas canvas) {
        // With barCount 0 nothing is drawn; scores and ahiValues, when set, must hold at least
        // barCount entries or indexing throws.
        if (this.barCount != 0) {
            float canvasWidth = (float) canvas.getWidth();
            float canvasHeight = (float) canvas.getHeight();
            float groupWidth = canvasWidth / (float) this.barCount;
            // The height above the bottom cap is split into four sections, the units scaleValue
            // works in; radius rounds both ends of each bar.
            float sectionHeight = (canvasHeight - this.barWidth) / 4.0F;
            float radius = this.barWidth / 2.0F;
            float right = 8.0F;
            // With dots on, 16 px of width is set aside, a dot is drawn at the far left and the
            // slots share what remains.
            if (this.dotEnabled) {
                groupWidth = (canvasWidth - 2.0F * right) / (float) this.barCount;
                this.paint.setColor(-4342339);
                canvas.drawCircle(right / 2.0F, canvasHeight - radius, right / 2.0F, this.paint);
            }
            // A null array leaves its value at 0 for every slot.
            float yOffset = 0.0F, secondaryYOffset = 0.0F;
            for (int i = 0; i < this.barCount; ++i) {
                if (this.scores != null) {
                    secondaryYOffset = (float) this.scores[i];
                }
                if (this.ahiValues != null) {
                    yOffset = (float) this.ahiValues[i];
                }
                float scaledHeight;
                float scaledSectionHeight = scaleValue(yOffset, sectionHeight);
                // Zero or negative values get height -barWidth, which places the top cap below the
                // view so only the bottom cap remains.
                if (yOffset > 0.0F) {
                    scaledHeight = scaledSectionHeight * (float) this.progress / 100.0F;
                } else {
                    scaledHeight = -this.barWidth;
                }

                float barHeight;
                if (secondaryYOffset > 0.0F) {
                    // Scores count as percentages of the free height and are scaled again by
                    // progress: height 200, barWidth 20, score 80 and progress 100 give 180 * 80 *
                    // 100 / 10000 = 144.
                    barHeight = (canvasHeight - this.barWidth) * secondaryYOffset * (float) this.progress / 10000.0F;
                } else {
                    barHeight = -this.barWidth;
                }

                float left;
                if (this.grouped) {
                    // Group 0 draws the ahiValues height in normalColor unless the value is below
                    // -1; other groups keep the score height, using the fixed fallback color for
                    // negative scores.
                    if (this.groupIndex == 0) {
                        if (yOffset >= -1.0F) {
                            this.paint.setColor(this.normalColor);
                        } else {
                            this.paint.setColor(-7829368);
                        }
                        barHeight = scaledHeight;
                    } else if (secondaryYOffset >= 0.0F) {
                        this.paint.setColor(this.normalColor);
                    } else {
                        this.paint.setColor(-7829368);
                    }

                    // Centers the bar in its slot: width 700 with 7 bars gives slots of 100, so
                    // with barWidth 20, bar 0 starts at 50 - 10 = 40.
                    left = (float) i * groupWidth + groupWidth / 2.0F - radius;
                    if (this.dotEnabled) {
                        left += right;
                    }

                    canvas.drawCircle(left + radius, canvasHeight - radius, radius, this.paint);
                    canvas.drawCircle(left + radius, canvasHeight - barHeight - radius, radius, this.paint);
                    canvas.drawRect(left, canvasHeight - barHeight - radius, left + this.barWidth, canvasHeight - radius, this.paint);
                    if (this.dotEnabled) {
                        this.paint.setColor(-4342339);
                        canvas.drawCircle((float) (i + 1) * groupWidth + 3.0F * right / 2.0F, canvasHeight - radius, right / 2.0F, this.paint);
                    }
                } else {
                    if (secondaryYOffset != 0.0F) {
                        this.paint.setColor(this.normalColor);
                    } else {
                        this.paint.setColor(-7829368);
                    }

                    // The score bar ends 7 px left of the slot center and the ahiValues bar below
                    // starts 7 px right of it, which leaves a 14 px gap.
                    left = (float) i * groupWidth + groupWidth / 2.0F - 7.0F - this.barWidth;
                    canvas.drawCircle(left + radius, canvasHeight - radius, radius, this.paint);
                    canvas.drawCircle(left + radius, canvasHeight - barHeight - radius, radius, this.paint);
                    canvas.drawRect(left, canvasHeight - barHeight - radius, left + this.barWidth, canvasHeight - radius, this.paint);
                    if (yOffset != 0.0F) {
                        this.paint.setColor(this.dimColor);
                    } else {
                        this.paint.setColor(-7829368);
                    }

                    left = 7.0F + ((float) i * groupWidth + groupWidth / 2.0F);
                    canvas.drawCircle(left + radius, canvasHeight - radius, radius, this.paint);
                    canvas.drawCircle(left + radius, canvasHeight - scaledHeight - radius, radius, this.paint);
                    canvas.drawRect(left, canvasHeight - scaledHeight - radius, left + this.barWidth, canvasHeight - radius, this.paint);
                }
            }

        }
    }

    private float scaleValue(float height, float barHeight) {
        float result;
        // Piecewise scale: 0 to 5 fills the first section, 5 to 15 the second, 15 to 30 the third
        // and 30 to 100 the fourth; 10 with sections of 45 gives 45 / 10 * 5 + 45 = 67.5.
        if (height < 5.0F) {
            result = height / 5.0F * barHeight;
        } else if (height < 15.0F) {
            result = barHeight / 10.0F * (height - 5.0F) + barHeight;
        } else if (height < 30.0F) {
            result = 2.0F * barHeight + barHeight / 15.0F * (height - 15.0F);
        } else {
            result = 3.0F * barHeight + barHeight / 70.0F * (height - 30.0F);
        }

        return result;
    }

    public void setBarCount(int count) {
        this.barCount = count < 0 ? 0 : count;
    }

    public void setScore(int[] score) {
        // Copies the array, so later edits by the caller don't change the chart; no redraw is
        // triggered.
        this.scores = score.clone();
    }

    public void setAhi(int[] data) {
        this.ahiValues = data.clone();
    }

    public void setProgress(int progress) {
        // Progress is a percentage and starts at 0, so bars have zero height until this is called.
        this.progress = progress;
        this.invalidate();
    }

    public void setRange(int min, int max) {
        // The range is only accepted when min is below max; otherwise the previous range stays.
        if (min < max) {
            this.minValue = min;
            this.maxValue = max;
        }
    }

    public void setGroupMode(boolean group, int index) {
        this.grouped = group;
        this.groupIndex = index;
    }

    public void setEnableDot(boolean yes) {
        this.dotEnabled = yes;
    }
}
