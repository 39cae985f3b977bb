/*
 * Serializable holder of four per-stage sleep values (awake, light, deep, REM), set once in the
 * constructor and read back through getters.
 */
package com.mitetro.mplus.ui.chart.model;

import java.io.Serializable;

public class SleepSegment implements Serializable{
    private int awake;
    private int light;
    private int deep;
    private int rem;

    /**
     * The parameter order is light, awake, deep, rem, which is not the field order, so callers
     * must pass light first.
     */
    public SleepSegment(int light, int awake, int deep, int rem) {
        this.awake = awake;
        this.light = light;
        this.deep = deep;
        this.rem = rem;
    }
    public int getDeep(){
        return this.deep;
    }
    public int getRem(){
        return this.rem;
    }
    public int getAwake(){
        return this.awake;
    }
    public int getLight(){
        return this.light;
    }

}
