/*
 * Validates a dataset and renderer, then wraps them in a new b_2. The first overload builds the
 * b_2 on an org.a.a.d, and the second on an org.a.a.c_2 that also receives the float argument.
 * Both call the private check first, so a null or a mismatch between dataset.a() and renderer.c()
 * throws IllegalArgumentException before any object is created.
 */
package org.a;

import android.content.Context;

import org.a.c.d;

public class a_2 {

    public static final b_2 a(Context context, org.a.b.c_2 dataset, d renderer) {
        a(dataset, renderer);
        org.a.a.d lineChart = new org.a.a.d(dataset, renderer);
        b_2 chartView = new b_2(context, lineChart);
        return chartView;
    }

    public static final b_2 a(Context context, org.a.b.c_2 dataset, d renderer, float kZoomValue) {
        a(dataset, renderer);
        org.a.a.c_2 zoomChart = new org.a.a.c_2(dataset, renderer, kZoomValue);
        b_2 chartView = new b_2(context, zoomChart);
        return chartView;
    }

    private static void a(org.a.b.c_2 dataset, d renderer) {
        if (dataset == null || renderer == null || dataset.a() != renderer.c()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
    }
}
