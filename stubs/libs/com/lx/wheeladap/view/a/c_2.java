// Stand-in for the android-spinnerwheel fork's ArrayWheelAdapter, obfuscated as com.lx.wheeladap.view.a.c_2
// (not served by any registry); the same adapter as adapters.ArrayWheelAdapter.
package com.lx.wheeladap.view.a;

import android.content.Context;

import com.lx.wheeladap.view.adapters.ArrayWheelAdapter;

public class c_2<T> extends ArrayWheelAdapter<T> {
    public c_2(Context context, T[] items) {
        super(context, items);
    }

    /** setTextColor. */
    public void a(int color) {
        setTextColor(color);
    }

    /** setTextSize. */
    public void b(int size) {
        setTextSize(size);
    }

    /** setItemResource. */
    public void c(int layoutId) {
        setItemResource(layoutId);
    }

    /** setItemTextResource. */
    public void d(int textViewId) {
        setItemTextResource(textViewId);
    }
}
