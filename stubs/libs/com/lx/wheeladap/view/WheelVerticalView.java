// Stand-in for the android-spinnerwheel fork's com.lx.wheeladap.view.WheelVerticalView (not served by any registry).
package com.lx.wheeladap.view;

import android.content.Context;
import android.util.AttributeSet;

public class WheelVerticalView extends a_2 {
    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
