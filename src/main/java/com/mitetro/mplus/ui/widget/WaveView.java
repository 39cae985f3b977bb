/*
 * Draws two filled, phase-shifted sine waves that scroll over time. setWaveParams picks amplitude,
 * wavelength factor and speed from levels 1 to 3, initPaints applies the colors and alphas, and a
 * window focus arriving while period is 0 and the width is non-zero sets the geometry. A
 * WaveFrameRunnable, posted on each visibility change other than GONE, calls buildPaths every
 * frame; it advances both phases by speed and rebuilds the two paths that onDraw fills.
 */
package com.mitetro.mplus.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 波浪view
 */
class WaveView extends View {
    private Path primaryPath;
    private Path secondaryPath;
    private final int amplitudeLarge;
    private final int amplitudeMedium;
    private final int amplitudeSmall;
    private final float wavelengthLarge;
    private final float wavelengthMedium;
    private final float wavelengthSmall;
    private final float speedLarge;
    private final float speedMedium;
    private final float speedSmall;
    public final int primaryAlpha;
    public final int secondaryAlpha;
    private final float overscan;
    private final double twoPi;
    private int amplitude;
    private float primaryPhase;
    private float secondaryPhase;
    private int primaryColor;
    private int secondaryColor;
    private Paint primaryPaint;
    private Paint secondaryPaint;
    private float period;
    private int left;
    private int right;
    private int baseline;
    private double phaseStep;
    private float speed;
    private float wavelengthFactor;
    private float endX;
    private WaveFrameRunnable animationRunnable;

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 2130772313);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        amplitudeLarge = 16;
        amplitudeMedium = 8;
        amplitudeSmall = 5;
        wavelengthLarge = 1.5F;
        wavelengthMedium = 1.0F;
        wavelengthSmall = 0.5F;
        speedLarge = 0.13F;
        speedMedium = 0.09F;
        speedSmall = 0.05F;
        primaryAlpha = 50;
        secondaryAlpha = 30;
        overscan = 20.0F;
        twoPi = 6.283185307179586D;
        primaryPath = new Path();
        secondaryPath = new Path();
        primaryPaint = new Paint();
        secondaryPaint = new Paint();
        primaryPhase = 0.0F;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The secondary wave is drawn first so the primary one, at the higher alpha, lies on top.
        canvas.drawPath(secondaryPath, secondaryPaint);
        canvas.drawPath(primaryPath, primaryPaint);
    }

    public void setPrimaryColor(int c) {
        this.primaryColor = c;
    }

    public void setSecondaryColor(int c) {
        this.secondaryColor = c;
    }

    public Paint getPrimaryPaint() {
        return primaryPaint;
    }

    public Paint getSecondaryPaint() {
        return secondaryPaint;
    }

    /**
     * 设置波浪速度,振幅等的参数
     * @param wavelengthValue
     * @param amplitudeValue
     * @param speedValue
     */
    public void setWaveParams(int wavelengthValue, int amplitudeValue, int speedValue) {
        // Each argument is a level from 1 to 3, where 1 gives the largest value, and any other
        // value maps to 0. Amplitude level 1 gives 16, so the view is 32 px tall and the second
        // wave starts 6.4 radians ahead.
        wavelengthFactor = mapWavelength(wavelengthValue);
        amplitude = mapAmplitude(amplitudeValue);
        speed = mapSpeed(speedValue);
        secondaryPhase = amplitude * 0.4F;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, amplitude * 2));
    }

    /**
     * Call this after setting both colors: setColor also replaces the paint's alpha, so setAlpha
     * has to follow it or the fixed alphas 50 and 30 would be lost.
     */
    public void initPaints() {
        primaryPaint.setColor(primaryColor);
        primaryPaint.setAlpha(primaryAlpha);
        primaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setAntiAlias(true);
        secondaryPaint.setColor(secondaryColor);
        secondaryPaint.setAlpha(secondaryAlpha);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setAntiAlias(true);
    }

    private float mapWavelength(int pxPeriod) {
        float mappedWavelength = 0.0F;
        switch (pxPeriod) {
            case 1:
                mappedWavelength = wavelengthLarge;
                break;
            case 2:
                mappedWavelength = wavelengthMedium;
                break;
            case 3:
                mappedWavelength = wavelengthSmall;
        }
        return mappedWavelength;
    }

    private int mapAmplitude(int pxAmplitude) {
        int mappedAmplitude = 0;
        switch (pxAmplitude) {
            case 1:
                mappedAmplitude = amplitudeLarge;
                break;
            case 2:
                mappedAmplitude = amplitudeMedium;
                break;
            case 3:
                mappedAmplitude = amplitudeSmall;
        }
        return mappedAmplitude;
    }

    private float mapSpeed(int dpSpeed) {
        float mappedSpeed = 0.0F;
        switch (dpSpeed) {
            case 1:
                mappedSpeed = speedLarge;
                break;
            case 2:
                mappedSpeed = speedMedium;
                break;
            case 3:
                mappedSpeed = speedSmall;
        }
        return mappedSpeed;
    }

    /**
     * Copies left and right into locals, clears both paths and advances the phases before tracing,
     * so each frame starts from a fresh path one speed step further along.
     */
    final void buildPaths() {
        int localLeft = left;
        int localRight = right;

        primaryPath.reset();
        secondaryPath.reset();
        advancePhase();

        float x;
        float y;

        primaryPath.moveTo((float) localLeft, (float) baseline);
        // Samples every 20 px from x = 0 to endX, which is 20 past right, so the last point lies
        // beyond the right edge. y = amplitude * sin(phaseStep * x + phase) + amplitude stays
        // between 0 and 2 * amplitude, the view height set by setWaveParams.
        for (x = 0.0F; x <= endX; x += 20.0F) {
            y = (float) ((double) (amplitude) * Math.sin(phaseStep
                    * (double) x + (double) primaryPhase) + amplitude);
            primaryPath.lineTo(x, y);
        }
        // Dropping to baseline, 2 px below the bottom, closes the shape underneath so the fill
        // covers the area under the curve.
        primaryPath.lineTo((float) localRight, (float) baseline);

        secondaryPath.moveTo((float) localLeft, (float) baseline);
        for (x = 0.0F; x <= endX; x += 20.0F) {
            y = (float) ((double) (amplitude) * Math.sin(phaseStep
                    * (double) x + (double) secondaryPhase) + amplitude);
            secondaryPath.lineTo(x, y);
        }
        secondaryPath.lineTo((float) localRight, (float) baseline);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE stops the loop; any other visibility, including INVISIBLE, removes the old runnable
        // and posts a new one, so only one frame loop is queued.
        if (View.GONE == visibility) {
            removeCallbacks(animationRunnable);
        } else {
            removeCallbacks(animationRunnable);
            animationRunnable = new WaveFrameRunnable(this);
            post(animationRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Geometry is set once: period stays 0 until a focus event arrives while the width is
        // non-zero.
        if (hasWindowFocus && period == 0.0F) {
            initGeometry();
        }
    }

    private void initGeometry() {
        if (getWidth() != 0) {
            // Example: width 1000 and factor 1.5 give period 1500 and phaseStep 2π / 1500 ≈
            // 0.0042, which is one full wave per 1500 px.
            period = (float) getWidth() * wavelengthFactor;
            left = this.getLeft();
            right = this.getRight();
            baseline = this.getBottom() + 2;
            endX = (float) right + 20.0F;
            phaseStep = 6.283185307179586D / (double) period;
        }
    }

    private void advancePhase() {
        // Phases wrap by one full period (2π) once they pass it, so the wave stays continuous.
        if (secondaryPhase > twoPi) {
            // Example: speed 0.13 at phase 6.3, just over 2π ≈ 6.283, gives (6.3 + 0.13) mod 2π ≈
            // 0.147.
            secondaryPhase = (float) ((secondaryPhase + speed) % twoPi);
        } else {
            secondaryPhase += speed;
        }

        if (primaryPhase > twoPi) {
            primaryPhase = (float) ((primaryPhase + speed) % twoPi);
        } else {
            primaryPhase += speed;
        }
    }

}
