// Stand-in for AChartEngine's RoundChart (org.achartengine.chart, obfuscated as org.a.a.g); the app
// draws no round chart, the touch handlers only name its renderer getter.
package org.a.a;

public abstract class g extends a_2 {
    protected org.a.c.b_2 renderer;

    /** getRenderer. */
    public org.a.c.b_2 a() {
        return renderer;
    }
}
