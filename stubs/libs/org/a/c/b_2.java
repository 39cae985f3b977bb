// Stand-in for AChartEngine's DefaultRenderer (org.achartengine.renderer, obfuscated as org.a.c.b_2).
package org.a.c;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AChartEngine's DefaultRenderer, which stores the chart title and legend text sizes, this
 * stub discards both. Its float setters for those sizes have empty bodies.
 */
public class b_2 {
    private final List<c> renderers = new ArrayList<>();
    private float labelsTextSize = 10;
    private int[] margins = {20, 30, 10, 20};
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private boolean showAxes = true;
    private boolean showLabels = true;
    protected boolean panEnabled = true;
    protected boolean zoomEnabled = true;
    private boolean clickEnabled;

    /** isPanEnabled. */
    public boolean D() {
        return panEnabled;
    }

    /** isZoomEnabled. */
    public boolean z() {
        return zoomEnabled;
    }

    /** isClickEnabled. */
    public boolean E() {
        return clickEnabled;
    }

    /** getSeriesRendererCount. */
    public int c() {
        return renderers.size();
    }

    /** getSeriesRendererAt. */
    public c a(int index) {
        return renderers.get(index);
    }

    /** addSeriesRenderer. */
    public void a(c renderer) {
        renderers.add(renderer);
    }

    /** setChartTitleTextSize; this stand-in draws no title, so it changes nothing. */
    public void a(float size) {
    }

    /** setLabelsTextSize. */
    public void b(float size) {
        labelsTextSize = size;
    }

    /** setLegendTextSize; this stand-in draws no legend, so it changes nothing. */
    public void c(float size) {
    }

    /** setMargins: top, left, bottom, right. */
    public void a(int[] margins) {
        this.margins = margins;
    }

    /** setAxesColor. */
    public void b(int color) {
        axesColor = color;
    }

    /** setLabelsColor. */
    public void e(int color) {
        labelsColor = color;
    }

    /** setShowAxes. */
    public void a(boolean show) {
        showAxes = show;
    }

    /** setShowLabels. */
    public void b(boolean show) {
        showLabels = show;
    }

    public int[] getMargins() {
        return margins;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public boolean isShowLabels() {
        return showLabels;
    }
}
