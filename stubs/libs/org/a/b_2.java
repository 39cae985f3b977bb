// Stand-in for AChartEngine's GraphicalView (org.achartengine, obfuscated as org.a.b_2): a View that
// draws its chart and hands touches to the touch handler e_2.
package org.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class b_2 extends View {
    private final org.a.a.a_2 chart;
    private final RectF zoomRect = new RectF();
    private final org.a.d.e zoomIn;
    private final org.a.d.e zoomOut;
    private final d_2 touchHandler;
    private final Paint paint = new Paint();

    public b_2(Context context, org.a.a.a_2 chart) {
        super(context);
        this.chart = chart;
        zoomIn = new org.a.d.e(chart, true, 1.5F);
        zoomOut = new org.a.d.e(chart, false, 1.5F);
        touchHandler = new e_2(this, chart);
    }

    /** The area of the zoom buttons; this stand-in draws none, so it stays empty. */
    public RectF getZoomRectangle() {
        return zoomRect;
    }

    /** zoomIn. */
    public void a() {
        zoomIn.b(0);
        d();
    }

    /** zoomOut. */
    public void b() {
        zoomOut.b(0);
        d();
    }

    /** zoomReset: back to the axis range first set on the renderer. */
    public void c() {
        if (chart instanceof org.a.a.j) {
            ((org.a.a.j) chart).b().resetRange();
        }
        d();
    }

    /** repaint. */
    public void d() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.a(event) || super.onTouchEvent(event);
    }
}
