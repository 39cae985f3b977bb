// Stand-in for SuperVideoPlayer's DensityUtil, obfuscated as com.android.tedcoder.wkvideoplayer.c.a_2.
package com.android.tedcoder.wkvideoplayer.c;

import android.content.Context;

public class a_2 {
    /** getWidthInPx. */
    public static float b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** getHeightInPx. */
    public static float a(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dip2px. */
    public static float a(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density + 0.5F;
    }
}
