/*
 * Mutable holder of sample values with public start and length fields.
 */
package com.mitetro.mplus.bt.event;

public class BtSamplePoint {
    public int length;
    public int start;
    public float[] values;
}
