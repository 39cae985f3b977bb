// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer, obfuscated as org.a.c.f).
// Point style, fill and point stroke width shape point markers; POINT, the only style, draws none,
// so their setters change nothing.
package org.a.c;

public class f extends c {
    private float lineWidth = 1;

    /** setPointStyle. */
    public void a(org.a.a.f style) {
    }

    /** setLineWidth. */
    public void a(float width) {
        lineWidth = width;
    }

    /** setFillPoints. */
    public void a(boolean fill) {
    }

    /** setPointStrokeWidth. */
    public void b(float width) {
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
