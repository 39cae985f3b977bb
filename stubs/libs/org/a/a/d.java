// Stand-in for AChartEngine's LineChart (org.achartengine.chart, obfuscated as org.a.a.d).
package org.a.a;

import android.graphics.Path;

public class d extends j {
    public d(org.a.b.c_2 dataset, org.a.c.d renderer) {
        super(dataset, renderer);
    }

    /** Joins the screen points (x,y pairs) with straight lines. */
    @Override
    protected Path buildPath(float[] p) {
        Path path = new Path();
        for (int i = 0; i < p.length; i += 2) {
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[i], p[i + 1]);
            }
        }
        return path;
    }
}
