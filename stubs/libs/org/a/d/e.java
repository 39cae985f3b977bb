// Stand-in for AChartEngine's Zoom tool (org.achartengine.tools, obfuscated as org.a.d.e).
package org.a.d;

import org.a.a.j;

public class e {
    private final org.a.a.a_2 chart;
    private final boolean zoomIn;
    private float rate;

    public e(org.a.a.a_2 chart, boolean zoomIn, float rate) {
        this.chart = chart;
        this.zoomIn = zoomIn;
        this.rate = rate;
    }

    /** setZoomRate. */
    public void a(float rate) {
        this.rate = rate;
    }

    /** apply: 0 both axes, 1 X only, 2 Y only; the range shrinks (zoom in) or grows about its centre. */
    public void b(int axis) {
        if (!(chart instanceof j)) {
            return;
        }
        org.a.c.d r = ((j) chart).b();
        double factor = zoomIn ? 1 / rate : rate;
        if (axis != 2 && r.isZoomXEnabled()) {
            double mid = (r.getXAxisMin() + r.getXAxisMax()) / 2;
            double half = (r.getXAxisMax() - r.getXAxisMin()) / 2 * factor;
            r.a(mid - half);
            r.b(mid + half);
        }
        if (axis != 1 && r.isZoomYEnabled()) {
            double mid = (r.getYAxisMin() + r.getYAxisMax()) / 2;
            double half = (r.getYAxisMax() - r.getYAxisMin()) / 2 * factor;
            r.c(mid - half);
            r.d(mid + half);
        }
    }
}
