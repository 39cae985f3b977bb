/*
 * Holds the single raw resource id, video, as a compile-time constant.
 */
package com.mitetro.mplus;

/** raw
 */
public final class R$raw {
    public static final int video=2131099648;
    public R$raw(){
    }
}
