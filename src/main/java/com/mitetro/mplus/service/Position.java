/*
 * Holds a float x and y pair along with the SleepDataManager passed in.
 */
package com.mitetro.mplus.service;

class Position {

    final SleepDataManager owner;

    public Position(SleepDataManager owner,float x, float y) {
        this.owner=owner;
        this.x = x;
        this.y = y;
    }

    public float x;
    public float y;
}
