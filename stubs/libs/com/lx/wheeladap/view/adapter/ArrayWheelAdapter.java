// Stand-in for the android-spinnerwheel fork's com.lx.wheeladap.view.adapter.ArrayWheelAdapter (not
// served by any registry); the same adapter as adapters.ArrayWheelAdapter.
package com.lx.wheeladap.view.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends com.lx.wheeladap.view.adapters.ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
