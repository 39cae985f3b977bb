// Stand-in for AChartEngine's XYChart (org.achartengine.chart, obfuscated as org.a.a.j): draws each
// series of the dataset inside the renderer's margins and axis range.
package org.a.a;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class j extends a_2 {
    protected final org.a.b.c_2 dataset;
    protected final org.a.c.d renderer;
    /** The plot area of the last draw; Pan maps finger moves to axis values through it. */
    public final RectF plot = new RectF();

    protected j(org.a.b.c_2 dataset, org.a.c.d renderer) {
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /** getRenderer. */
    public org.a.c.d b() {
        return renderer;
    }

    /** The path through the screen points (x,y pairs). */
    protected abstract android.graphics.Path buildPath(float[] points);

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        int[] m = renderer.getMargins();
        plot.set(x + m[1], y + m[0], x + width - m[3], y + height - m[2]);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, plot.top, paint);
        canvas.drawRect(x, plot.bottom, x + width, y + height, paint);
        canvas.drawRect(x, plot.top, plot.left, plot.bottom, paint);
        canvas.drawRect(plot.right, plot.top, x + width, plot.bottom, paint);

        double minX = renderer.getXAxisMin();
        double maxX = renderer.getXAxisMax();
        double minY = renderer.getYAxisMin();
        double maxY = renderer.getYAxisMax();
        double xScale = plot.width() / (maxX > minX ? maxX - minX : 1);
        double yScale = plot.height() / (maxY > minY ? maxY - minY : 1);

        // Only margins, axes, tick labels and series lines are drawn here, whereas AChartEngine's
        // XYChart also draws the chart title, axis titles, legend and grid lines when the renderer
        // enables them.
        if (renderer.isShowAxes()) {
            paint.setColor(renderer.getAxesColor());
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        if (renderer.isShowLabels()) {
            paint.setColor(renderer.getLabelsColor());
            paint.setTextSize(renderer.getLabelsTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            int n = renderer.getXLabels();
            for (int i = 0; i < n; i++) {
                double v = minX + (maxX - minX) * i / Math.max(n - 1, 1);
                canvas.drawText(label(v), (float) (plot.left + (v - minX) * xScale),
                        plot.bottom + paint.getTextSize(), paint);
            }
            paint.setTextAlign(Paint.Align.RIGHT);
            n = renderer.getYLabels();
            for (int i = 0; i < n; i++) {
                double v = minY + (maxY - minY) * i / Math.max(n - 1, 1);
                canvas.drawText(label(v), plot.left - 4, (float) (plot.bottom - (v - minY) * yScale), paint);
            }
        }

        canvas.save();
        canvas.clipRect(plot);
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < dataset.a(); s++) {
            double[] xy = dataset.getSeriesAt(s).getRange(minX, maxX);
            float[] points = new float[xy.length];
            for (int i = 0; i < xy.length; i += 2) {
                points[i] = (float) (plot.left + (xy[i] - minX) * xScale);
                points[i + 1] = (float) (plot.bottom - (xy[i + 1] - minY) * yScale);
            }
            org.a.c.f r = (org.a.c.f) renderer.a(s);
            paint.setColor(r.getColor());
            paint.setStrokeWidth(r.getLineWidth());
            paint.setPathEffect(r.getStroke() == null ? null
                    : new DashPathEffect(r.getStroke().intervals, 0));
            canvas.drawPath(buildPath(points), paint);
        }
        paint.setPathEffect(null);
        canvas.restore();
    }

    private static String label(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.1f", v);
    }
}
