// Stand-in for AChartEngine's AbstractChart (org.achartengine.chart, obfuscated as org.a.a.a_2).
package org.a.a;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class a_2 {
    /** Draws the chart into the area at (x, y) of the given size. */
    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
