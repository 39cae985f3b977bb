// Stand-in for AChartEngine's Pan tool (org.achartengine.tools, obfuscated as org.a.d.c_2).
package org.a.d;

import org.a.a.j;

public class c_2 {
    private final org.a.a.a_2 chart;

    public c_2(org.a.a.a_2 chart) {
        this.chart = chart;
    }

    /** apply: moves the axis range with a finger drag from (oldX, oldY) to (newX, newY). */
    public void a(float oldX, float oldY, float newX, float newY) {
        if (!(chart instanceof j) || ((j) chart).plot.isEmpty()) {
            return;
        }
        org.a.c.d r = ((j) chart).b();
        android.graphics.RectF plot = ((j) chart).plot;
        if (r.isPanXEnabled()) {
            double dx = (oldX - newX) * (r.getXAxisMax() - r.getXAxisMin()) / plot.width();
            r.a(r.getXAxisMin() + dx);
            r.b(r.getXAxisMax() + dx);
        }
        if (r.isPanYEnabled()) {
            double dy = (newY - oldY) * (r.getYAxisMax() - r.getYAxisMin()) / plot.height();
            r.c(r.getYAxisMin() + dy);
            r.d(r.getYAxisMax() + dy);
        }
    }
}
