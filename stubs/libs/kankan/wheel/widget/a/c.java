// Stand-in for android-wheel's ArrayWheelAdapter, obfuscated as kankan.wheel.widget.a.c (not served by any
// registry); it shares the wheel adapter of com.lx.wheeladap.view.adapters.
package kankan.wheel.widget.a;

import android.content.Context;

import com.lx.wheeladap.view.adapters.ArrayWheelAdapter;

public class c<T> extends ArrayWheelAdapter<T> {
    public c(Context context, T[] items) {
        super(context, items);
    }

    /** setTextSize. */
    public void a(int size) {
        setTextSize(size);
    }
}
