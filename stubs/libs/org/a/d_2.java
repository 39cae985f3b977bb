// Stand-in for AChartEngine's ITouchHandler (org.achartengine, obfuscated as org.a.d_2).
package org.a;

import android.view.MotionEvent;

public interface d_2 {
    /** handleTouch. */
    boolean a(MotionEvent event);
}
