/*
 * Draws a grey rounded track with a blue rounded bar over it whose width follows shownProgress,
 * which trails progress. setProgress cancels any queued updateTask and posts it once; stepProgress
 * and refreshProgress then move shownProgress toward progress and redraw, rescheduling until the
 * two match.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with round ends, progress 0-100. setProgress moves the drawn bar to the
 * new value in small steps (ProgressUpdateTask), one step per frame.
 */
public class RoundCornerProgressBar extends View {
    private static final float MAX = 100f;
    private static final float STEP = 2f;
    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFF4FC3F7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ProgressUpdateTask updateTask = new ProgressUpdateTask(this);
    private float progress;
    private float shownProgress;

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        removeCallbacks(updateTask);
        post(updateTask);
    }

    void stepProgress() {
        if (shownProgress < progress) {
            // Moves at most STEP per call and never overshoots: going from 0 toward 5, the steps
            // give 2, 4, then 5.
            shownProgress = Math.min(progress, shownProgress + STEP);
        } else {
            shownProgress = Math.max(progress, shownProgress - STEP);
        }
    }

    void refreshProgress() {
        invalidate();
        if (shownProgress != progress) {
            // About one frame later; once shownProgress equals progress nothing more is posted,
            // which ends the loop.
            postDelayed(updateTask, 16);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so each end of the track and of the bar is a half circle.
        float radius = (bottom - top) / 2;
        paint.setColor(TRACK_COLOR);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Nothing is drawn over the track at zero or below. Example: with left 0, right 200 and
        // radius 10, progress 3 gives 6 px, which is widened to 20.
        if (shownProgress > 0) {
            paint.setColor(PROGRESS_COLOR);
            // The bar is never narrower than its height, so its round ends keep their shape.
            rect.right = Math.min(right, left + Math.max(2 * radius, (right - left) * shownProgress / MAX));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
