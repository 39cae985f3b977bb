// Stand-in for the android-spinnerwheel fork's com.lx.wheeladap.view.WheelView (not served by any registry).
package com.lx.wheeladap.view;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends a_2 {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
