// Stand-in for android-wheel's kankan.wheel.widget.WheelView (not served by any registry): the shared
// wheel of com.lx.wheeladap.view.a_2 plus a background, a foreground over the centre item and shadows
// at the top and bottom.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends com.lx.wheeladap.view.a_2 {
    private final List<b> changingListeners = new ArrayList<>();
    private Drawable centerDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    public void setWheelForeground(int resource) {
        centerDrawable = getContext().getResources().getDrawable(resource);
        invalidate();
    }

    /** setShadowColor. */
    public void a(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    /** addChangingListener. */
    public void a(b listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void notifyChanged(int oldValue, int newValue) {
        super.notifyChanged(oldValue, newValue);
        for (b listener : changingListeners) {
            listener.a(this, oldValue, newValue);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        // Nothing extra is drawn until setWheelForeground or setShadowColor has run, whereas
        // android-wheel falls back to its default centre drawable and shadow colours.
        if (centerDrawable != null && h > 0) {
            int half = (int) (h / 2 * 1.2);
            centerDrawable.setBounds(0, getHeight() / 2 - half, getWidth(), getHeight() / 2 + half);
            centerDrawable.draw(canvas);
        }
        if (topShadow != null) {
            int height = (int) (1.5 * h);
            topShadow.setBounds(0, 0, getWidth(), height);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
