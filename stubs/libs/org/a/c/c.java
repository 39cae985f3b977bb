// Stand-in for AChartEngine's SimpleSeriesRenderer (org.achartengine.renderer, obfuscated as org.a.c.c).
package org.a.c;

import android.graphics.Color;

public class c {
    private int color = Color.BLUE;
    private a_2 stroke;

    /** setColor. */
    public void a(int color) {
        this.color = color;
    }

    /** setStroke. */
    public void a(a_2 stroke) {
        this.stroke = stroke;
    }

    public int getColor() {
        return color;
    }

    public a_2 getStroke() {
        return stroke;
    }
}
