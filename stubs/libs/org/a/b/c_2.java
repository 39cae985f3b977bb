// Stand-in for AChartEngine's XYMultipleSeriesDataset (org.achartengine.model, obfuscated as org.a.b.c_2).
package org.a.b;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<d> series = new ArrayList<>();

    /** addSeries. */
    public synchronized void a(d s) {
        series.add(s);
    }

    /** getSeriesCount. */
    public synchronized int a() {
        return series.size();
    }

    public synchronized d getSeriesAt(int index) {
        return series.get(index);
    }
}
