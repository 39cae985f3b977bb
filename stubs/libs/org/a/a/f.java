// Stand-in for AChartEngine's PointStyle (org.achartengine.chart, obfuscated as org.a.a.f).
package org.a.a;

public enum f {
    /** Plain line, no point markers. */
    POINT
}
