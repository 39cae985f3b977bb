// Stand-in for AChartEngine's XYSeries (org.achartengine.model, obfuscated as org.a.b.d): points kept
// in x order; adding a point at an existing x replaces its y.
package org.a.b;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class d {
    private final TreeMap<Double, Double> points = new TreeMap<>();

    /** The title names the series in a legend, which this stand-in does not draw. */
    public d(String title) {
    }

    /** add. */
    public synchronized void a(double x, double y) {
        points.put(x, y);
    }

    /** The points from minX to maxX, plus the nearest one outside on each side, as x,y pairs. */
    public synchronized double[] getRange(double minX, double maxX) {
        Double from = points.floorKey(minX);
        Double to = points.ceilingKey(maxX);
        NavigableMap<Double, Double> range = points.subMap(from == null ? minX : from, true,
                to == null ? maxX : to, true);
        double[] xy = new double[range.size() * 2];
        int i = 0;
        for (Map.Entry<Double, Double> e : range.entrySet()) {
            xy[i++] = e.getKey();
            xy[i++] = e.getValue();
        }
        return xy;
    }
}
