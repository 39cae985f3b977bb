/*
 * Mutable settings for a sleep-stage chart: level and duration arrays, a ratio, a selection index,
 * an enabled flag, a progress value and a count, plus default stage icons and labels. The setters
 * store the references they are given, so later changes to a passed array show through the
 * getters.
 */
package com.mitetro.mplus.ui.chart.model;

import com.mitetro.mplus.R;

public class SleepStageConfig {
    private int[] levelValues;
    private int[] durationValues;
    private float ratio;
    /**
     * Starts at -1, which is outside any array index, until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    protected boolean enabled = false;
    protected float progress;
    /**
     * There is no setter and no initial value, so getStageNames returns null unless a subclass
     * assigns it.
     */
    protected String[] stageNames;
    protected int count;

    /**
     * Four icon resource ids, in the order light, awake, REM, deep; setStageIcons replaces the
     * whole array.
     */
    protected int[] stageIcons = {
            R.mipmap.stage_light,
            R.mipmap.stage_awake,
            R.mipmap.stage_rem,
            R.mipmap.stage_deep};
    protected String[] stageLabels = {"清醒", "眼动", "浅睡", "深睡"};

    public int[] getLevelValues() {
        return levelValues;
    }

    public void setLevelValues(int[] levelValues) {
        this.levelValues = levelValues;
    }

    public int[] getDurationValues() {
        return durationValues;
    }

    public void setDurationValues(int[] durationValues) {
        this.durationValues = durationValues;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String[] getStageNames() {
        return stageNames;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int[] getStageIcons() {
        return stageIcons;
    }

    public void setStageIcons(int[] stageIcons) {
        this.stageIcons = stageIcons;
    }

    public float getProgress() {
        return progress;
    }

    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public void setProgress(float progress) {
        this.progress = progress;
    }
}
