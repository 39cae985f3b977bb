/*
 * Two-value enum whose constants carry ints: OUT is 0, IN is 1.
 */
package com.mitetro.mplus.ui.widget;

public enum Direction {
    OUT(0), IN(1);
    int value;

    Direction(int v) {
        this.value = v;
    }
}
