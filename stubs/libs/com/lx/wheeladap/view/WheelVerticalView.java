// Stand-in for the android-spinnerwheel fork's com.lx.wheeladap.view.WheelVerticalView (not served by any registry).
package com.lx.wheeladap.view;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends a_2 {
    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
