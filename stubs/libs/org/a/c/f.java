// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer, obfuscated as org.a.c.f).
// Point style, fill and point stroke width shape point markers; POINT, the only style, draws none.
package org.a.c;

public class f extends c {
    private org.a.a.f pointStyle = org.a.a.f.POINT;
    private float lineWidth = 1;
    private boolean fillPoints;
    private float pointStrokeWidth = 1;

    /** setPointStyle. */
    public void a(org.a.a.f style) {
        pointStyle = style;
    }

    /** setLineWidth. */
    public void a(float width) {
        lineWidth = width;
    }

    /** setFillPoints. */
    public void a(boolean fill) {
        fillPoints = fill;
    }

    /** setPointStrokeWidth. */
    public void b(float width) {
        pointStrokeWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
