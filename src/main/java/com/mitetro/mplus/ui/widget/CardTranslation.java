/*
 * A view that animates seven part-scores through three stages selected by process. From 1 to 100
 * it draws a half-circle gauge whose seven sectors shrink and fade. From 101 to 200 seven dots
 * move from the centre to the left edge and spread into rows. From 201 to 300 horizontal bars,
 * labels and score badges grow in. init reads sizes and colours from styled attributes, loads
 * seven colours and labels from resources, and derives each part's ratio and totalScore.
 * setProcess stores the step and redraws.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mitetro.mplus.R;

public class CardTranslation extends View {

    private Paint paint;
    private RectF arcBounds;
    private RectF ovalBounds;

    private String[] labels;
    private Paint textPaint;
    private float[] labelWidths;//文字长度
    private int viewWidth;
    private int viewHeight;

    /**
     * Nothing is drawn once process exceeds 300; the starting value 1 shows the full gauge.
     */
    private int process = 1;
    /**
     * These defaults are overwritten in init by scores divided by maxScores.
     */
    private float[] ratios = {0.85f, 0.95f, 0.98f, 0.83f, 0.88f, 0.92f, 0.87f};
    /**
     * The maximum scores sum to 100, and each value in sectorAngles is 1.8 times the matching
     * maximum, so the seven sectors fill exactly 180 degrees.
     */
    private float[] maxScores = {40f, 20f, 10f, 10f, 5f, 5f, 10f};
    private float[] scores = {36f, 12f, 8f, 4f, 2f, 5f, 3f};
    private float[] radii = new float[7];
    private float[] sectorAngles = {72f, 36f, 18f, 18f, 9f, 9f, 18f};
    private int[] colors;
    private float barRadius = 0;
    private float labelTextSize = 0;
    private float valueTextSize = 0;
    private float labelPadding = 0;
    private float labelBaseline;

    private int outerColor = 0;
    private int valueColor = 0;
    private int scoreProgressColor = 0;
    private int fillColor;
    private int ringColor;
    private float valueBaseline;
    private float totalScore = 0f;

    public CardTranslation(Context context) {
        super(context);
        init(null, 0);
    }

    public CardTranslation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CardTranslation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CardTranslation, defStyle, 0);

        // indices into R.styleable.CardTranslation
        barRadius = a.getDimension(0, barRadius);
        labelTextSize = a.getDimension(1, labelTextSize);
        labelPadding = a.getDimension(2, labelPadding);
        valueTextSize = a.getDimension(5, valueTextSize);
        outerColor = a.getColor(3, outerColor);
        valueColor = a.getColor(4, valueColor);
        scoreProgressColor = a.getColor(6, scoreProgressColor);
        fillColor = a.getColor(7, fillColor);
        ringColor = a.getColor(8, ringColor);
        a.recycle();


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);

        TypedArray typedArray = getResources().obtainTypedArray(2131492865);
        colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = typedArray.getColor(i, 0);
        }
        typedArray.recycle();
        arcBounds = new RectF();

        ovalBounds = new RectF();


        labelWidths = new float[7];
        labels = getResources().getStringArray(2131492866);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(labelTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This offset centres text on a y coordinate. ascent is negative and descent positive, so
        // for ascent -20 and descent 5 the baseline sits 7.5 below the centre line.
        labelBaseline = -(fm.ascent + fm.descent) / 2;

        textPaint.setTextSize(valueTextSize);
        fm = textPaint.getFontMetrics();
        valueBaseline = -(fm.ascent + fm.descent) / 2;

        // The default scores sum to 70, so totalScore starts at 70.
        for (int i = 0; i < 7; i++) {

            // For example, 36 / 40 gives a ratio of 0.9 for the first part.
            this.ratios[i] = this.scores[i] / maxScores[i];

            totalScore += scores[i];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(viewWidth, viewHeight);

        // The full size is reported to the layout, but drawing uses a height reduced by barRadius;
        // the compound assignment truncates the result to int. The gauge centre sits on this
        // reduced bottom, so the thick score stroke keeps room below it.
        viewHeight -= barRadius;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each range of 100 steps is one stage, and each stage maps its own range to a ratio
        // between 0 and 1.
        if (process < 101) {
            drawArcGauge(canvas);
        } else if (process < 201) {
            drawDots(canvas);
        } else if (process < 301) {
            drawScoreStage(canvas);
        }
    }

    private void drawScoreStage(Canvas canvas) {

        // The ratio runs from 0.01 at process 201 to 1 at 300; process 250 gives 0.5.
        float ratio = (process - 200f) / 100f;

        // The order matters. The badge width sets where labels end, the labels return the total
        // width reserved on the right, and the bars get what remains.
        float markdWith = drawScoreMarkers(canvas, ratio);

        float labelMarkWith = drawSubjectLabels(canvas, ratio, markdWith);

        drawProgressBars(canvas, ratio, labelMarkWith);
    }

    private float drawScoreMarkers(Canvas canvas, float ratio) {
        // viewHeight / 7 is integer division, so each row is a whole number of pixels.
        float heightPer = viewHeight / 7;

        // Each badge is two circles joined by a rect. The text width of "88分" gives every badge
        // the same width.
        float radius = valueTextSize / 2 + 2;
        textPaint.setTextSize(valueTextSize);
        float testWidth = textPaint.measureText("88分");
        float left = viewWidth - testWidth - radius;
        paint.setColor(outerColor);
        for (int i = 0; i < 7; i++) {
            canvas.drawCircle(left, heightPer * i + heightPer / 2, radius, paint);
            canvas.drawRect(left,
                    heightPer * i + heightPer / 2 - radius,
                    left + testWidth,
                    heightPer * i + heightPer / 2 + radius,
                    paint);

            canvas.drawCircle(left + testWidth,
                    heightPer * i + heightPer / 2,
                    radius,
                    paint);

        }

        textPaint.setColor(valueColor);
        for (int i = 0; i < 7; i++) {
            // The animated score is truncated to int and right-aligned in the badge; for example,
            // 36 at ratio 0.5 shows 18分.
            String score = (int)(scores[i] * ratio) + "分";

            float width = textPaint.measureText(score);
            canvas.drawText(score, left + testWidth - width, heightPer * i + heightPer / 2 + valueBaseline, textPaint);
        }
        // The returned width includes both rounded end caps, one radius on each side.
        return 2 * radius + testWidth;
    }

    private float drawSubjectLabels(Canvas canvas, float ratio, float markdWith) {

        float maxWidth = 0;
        float heightPer = viewHeight / 7;
        float labelRight = viewWidth - labelPadding - markdWith;
        textPaint.setTextSize(labelTextSize);
        for (int i = 0; i < 7; i++) {
            labelWidths[i] = textPaint.measureText(labels[i]);

            if (maxWidth < labelWidths[i]) {
                maxWidth = labelWidths[i];
            }
        }

        for (int i = 0; i < 7; i++) {

            textPaint.setColor(colors[i]);
            // The alpha is set after setColor, which would otherwise reset it, so the labels fade
            // in with the ratio.
            textPaint.setAlpha((int) (255 * ratio));
            float left = labelRight - labelWidths[i];
            float top = heightPer * i + heightPer / 2 + labelBaseline;
            canvas.drawText(labels[i],
                    left,
                    top,
                    textPaint);
        }

        // The reserved width is the widest label plus the badge plus padding on both sides of the
        // label.
        return maxWidth + markdWith + labelPadding * 2;

    }

    private void drawProgressBars(Canvas canvas, float ratio, float maxWidth) {

        float totalGaugeWidth  = viewWidth - maxWidth;
        float height = viewHeight / 7f;

        // The two end-cap radii are subtracted so the rounded ends stay inside the available
        // width.
        float realTotal = totalGaugeWidth - barRadius * 2;
        //动画效果
        float anim = ratio * realTotal;
        for (int i = 0; i < 7; i++) {

            paint.setColor(colors[i]);


            float left = barRadius;
            // Lengths are scaled by 40, the largest maximum score. A score of 40 spans realTotal
            // at ratio 1, while a score of 12 spans 0.3 of the animated width.
            float right = left + anim * scores[i] / 40;


            float centerY = height * i + height / 2;


            canvas.drawCircle(left, centerY, barRadius, paint);
            canvas.drawRect(left, centerY - barRadius, right, centerY + barRadius, paint);
            canvas.drawCircle(right, centerY, barRadius, paint);
        }

    }

    private void drawDots(Canvas canvas) {

        // The ratio runs from 1 at process 101 down to 0.01 at process 200.
        float ratio = (201 - process) / 100f;

        // Row spacing grows from 0 to about one seventh of the height as the ratio falls.
        float top = viewHeight / 7 * (1 - ratio);


        // The dots move from the horizontal centre at ratio 1 toward x = barRadius, where the bars
        // start.
        float left = viewWidth / 2 * ratio + (1 - ratio) * barRadius;

        for (int i = 0; i < 7; i++) {

            paint.setColor(colors[i]);

            // Dot 0 is highest. At full spacing dot i sits at (i + 0.5) row heights, the same
            // centre as bar i in the next stage.
            canvas.drawCircle(left, viewHeight - (top * (6 - i) + top / 2), barRadius, paint);
        }

    }


    private void drawArcGauge(Canvas canvas) {
        float startDegree = 180;
        // The ratio runs from 1 at process 1 down to 0.01 at process 100.
        float ratio = (101 - process) / 100f;

        // There are 1.8 degrees per point on the 180-degree half circle. totalScore 70 at ratio 1
        // gives a sweep of 126 degrees.
        float unit = 1.8f * totalScore * ratio;

        // The gauge is a half circle centred on the bottom edge, so its radius is limited by half
        // the width and by the height.
        float baseRadius = Math.min(viewWidth / 2, viewHeight);
        float currentRadius = baseRadius - barRadius;
        ovalBounds.set(viewWidth / 2 - currentRadius,
                viewHeight - currentRadius,
                viewWidth / 2 + currentRadius,
                viewHeight + currentRadius);


        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);


        paint.setStrokeWidth(2);
        paint.setColor(outerColor);
        paint.setAlpha((int) (255 * ratio));
        // The thin track covers the rest of the half circle, from the end of the score arc to 360
        // degrees.
        canvas.drawArc(ovalBounds, startDegree + unit, 180 - unit, false, paint);

        paint.setStrokeWidth(barRadius * 2);
        paint.setColor(scoreProgressColor);

        canvas.drawArc(ovalBounds, startDegree, unit, false, paint);


        float baseRingRadius = baseRadius * 0.8f;

        paint.setColor(ringColor);
        paint.setStrokeWidth(2);
        paint.setAlpha((int)(255 * ratio));
        float arcBounds_r = paint.getStrokeWidth();
        // The bounds are widened by the stroke width, so this ring sits just outside the grey ring
        // drawn next.
        this.arcBounds.set(viewWidth / 2 - baseRingRadius - arcBounds_r, viewHeight - baseRingRadius - arcBounds_r,
                viewWidth / 2 + baseRingRadius + arcBounds_r, arcBounds_r + (viewHeight + baseRingRadius));
        canvas.drawArc(arcBounds, 180, 180, false, paint);

        paint.setColor(0xffBBBBBB);
        paint.setAlpha((int)(255 * ratio));
        this.arcBounds.set(viewWidth / 2 - baseRingRadius, viewHeight - baseRingRadius,
                viewWidth / 2 + baseRingRadius, viewHeight + baseRingRadius);
        canvas.drawArc(this.arcBounds, 180, 180, false, paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(fillColor);
        paint.setAlpha((int) (255 * ratio));
        this.arcBounds.set(viewWidth / 2 - baseRingRadius, viewHeight - baseRingRadius,
                viewWidth / 2 + baseRingRadius, viewHeight + baseRingRadius);
        canvas.drawArc(arcBounds, 180, 180, true, paint);

        float degree = 0;
        for (int i = 0; i < 7; i++) {
            // Each sector's radius follows its part ratio and shrinks as the ratio falls. It is
            // clamped to barRadius, the same size as the dots in the next stage.
            radii[i] = baseRingRadius * ratios[i] * ratio;
            if (radii[i] < barRadius) {
                radii[i] = barRadius;
            }
            float left = viewWidth / 2 - radii[i];
            float top = viewHeight - radii[i];
            float bottom = viewHeight + radii[i];
            float right = viewWidth / 2 + radii[i];

            paint.setColor(colors[i]);
            this.arcBounds.set(left, top, right, bottom);
            // startDegree accumulates the previous sector's angle, so the sectors lie end to end
            // from 180 to 360 degrees.
            startDegree += degree;
            degree = sectorAngles[i];
            canvas.drawArc(this.arcBounds, startDegree, degree, true, paint);
        }


        float divDegree = 0;


        // Six white lines sit between the seven sectors, at cumulative angles of 72, 108, 126,
        // 144, 153 and 162 degrees past the left horizontal.
        for (int i = 0; i < 6; i++) {

            canvas.save();
            divDegree += 1.8f * maxScores[i];
            canvas.rotate(divDegree, viewWidth / 2, viewHeight);
            paint.setColor(Color.WHITE);
            // The rect is a 1px line from the centre to the left edge of the ring; the rotation
            // about the centre moves it onto a sector boundary.
            canvas.drawRect(viewWidth / 2 - baseRingRadius - 1, viewHeight - 1, viewWidth / 2, +viewHeight, paint);

            canvas.restore();
        }
    }


    /**
     * Callers step process from 1 to 300 to play all three stages; each call triggers a redraw.
     */
    public void setProcess(int process) {
        this.process = process;
        invalidate();
    }

    /**
     * Returns the array itself, so changes made by the caller show up on the next draw.
     */
    public float[] getScore() {
        return scores;
    }

    /**
     * The array needs at least seven entries and is kept by reference. totalScore is left
     * unchanged and no redraw is requested.
     */
    public void setScore(float[] scores) {
        this.scores = scores;

        for (int i = 0; i < 7; i++) {

            this.ratios[i] = scores[i] / maxScores[i];
        }
    }

    public int getScoreProgressColor() {
        return scoreProgressColor;
    }

    public void setScoreProgressColor(int scoreProgressColor) {
        this.scoreProgressColor = scoreProgressColor;
    }

    public float getTotalScore() {
        return this.totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
}
