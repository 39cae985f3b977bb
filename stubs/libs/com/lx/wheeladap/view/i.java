// Stand-in for the android-spinnerwheel fork's OnWheelChangedListener, obfuscated as com.lx.wheeladap.view.i.
package com.lx.wheeladap.view;

public interface i {
    /** onChanged. */
    void a(a_2 wheel, int oldValue, int newValue);
}
