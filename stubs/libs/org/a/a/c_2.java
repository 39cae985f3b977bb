// Stand-in for AChartEngine's CubicLineChart (org.achartengine.chart, obfuscated as org.a.a.c_2).
package org.a.a;

import android.graphics.Path;

public class c_2 extends d {
    private final float smoothness;

    public c_2(org.a.b.c_2 dataset, org.a.c.d renderer, float smoothness) {
        super(dataset, renderer);
        this.smoothness = smoothness;
    }

    /** Joins the screen points with cubic curves whose tangents follow the neighbouring points. */
    @Override
    protected Path buildPath(float[] p) {
        Path path = new Path();
        int n = p.length / 2;
        if (n > 0) {
            path.moveTo(p[0], p[1]);
        }
        // Control-point offsets here scale by smoothness/3 from neighbouring points, while
        // AChartEngine computes its control points differently, so curves need not match.
        float k = smoothness / 3;
        for (int i = 0; i + 1 < n; i++) {
            int prev = Math.max(i - 1, 0);
            int next = Math.min(i + 2, n - 1);
            path.cubicTo(p[2 * i] + (p[2 * i + 2] - p[2 * prev]) * k,
                    p[2 * i + 1] + (p[2 * i + 3] - p[2 * prev + 1]) * k,
                    p[2 * i + 2] - (p[2 * next] - p[2 * i]) * k,
                    p[2 * i + 3] - (p[2 * next + 1] - p[2 * i + 1]) * k,
                    p[2 * i + 2], p[2 * i + 3]);
        }
        return path;
    }
}
