// Stand-in for AChartEngine's BasicStroke (org.achartengine.renderer, obfuscated as org.a.c.a_2).
package org.a.c;

public class a_2 {
    /** DASHED. */
    public static final a_2 b = new a_2(new float[]{10, 10});

    /** Dash on/off lengths in pixels. */
    public final float[] intervals;

    private a_2(float[] intervals) {
        this.intervals = intervals;
    }
}
