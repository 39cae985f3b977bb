// Stand-in for the android-spinnerwheel fork's AbstractWheel, obfuscated as com.lx.wheeladap.view.a_2
// (not served by any registry): shows as many items as setVisibleItems asks, the current one centred,
// scrolls by vertical drag and fling, and reports each change of the current item to its listeners.
package com.lx.wheeladap.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.lx.wheeladap.view.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends View {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 4;
    private int currentItem;
    private boolean cyclic;
    private final List<i> listeners = new ArrayList<>();
    /** Item views by index, made once per adapter; itemsLayout is their parent for inflation. */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final LinearLayout itemsLayout;
    private final Scroller scroller;
    private VelocityTracker velocity;
    private boolean touching;
    private float lastY;
    private int lastScrollY;
    /** How far, in pixels, the items sit below their resting place. */
    private float offset;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        itemViews.clear();
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range: wraps on a cyclic wheel, is ignored otherwise. */
    public void setCurrentItem(int index) {
        int count = itemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, index);
            invalidate();
        }
    }

    /** addChangingListener. */
    public void a(i listener) {
        listeners.add(listener);
    }

    protected void notifyChanged(int oldValue, int newValue) {
        for (i listener : listeners) {
            listener.a(this, oldValue, newValue);
        }
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The item's view, measured to the given width (0: its own width). */
    private View item(int index, int width) {
        View view = itemViews.get(index);
        if (view == null) {
            view = adapter.getItem(index, itemsLayout);
            itemViews.put(index, view);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    protected int getItemHeight() {
        return itemCount() == 0 ? 0 : item(0, getWidth()).getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int count = itemCount();
        if (count > 0) {
            width = Math.max(item(0, 0).getMeasuredWidth(), item(count - 1, 0).getMeasuredWidth());
            height = item(0, 0).getMeasuredHeight() * visibleItems;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        int h = getItemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = (getHeight() - h) / 2f + offset;
        int side = visibleItems / 2;
        // the visible items, and the one scrolling in on the side the items moved from
        for (int k = offset > 0 ? -side - 1 : -side; k <= (offset < 0 ? side + 1 : side); k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            canvas.save();
            canvas.translate(getPaddingLeft(), top + k * h);
            item(index, width).draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                velocity.computeCurrentVelocity(1000);
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocity.getYVelocity(), 0, 0, -1000000, 1000000);
                velocity.recycle();
                velocity = null;
                invalidate();
                break;
        }
        return true;
    }

    /** Moves the items by dy pixels; past half an item the next or previous one becomes current. */
    private void moveBy(float dy) {
        int h = getItemHeight();
        int count = itemCount();
        if (h == 0) {
            return;
        }
        offset += dy;
        while (offset > h / 2f && (cyclic || currentItem > 0)) {
            offset -= h;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -h / 2f && (cyclic || currentItem < count - 1)) {
            offset += h;
            setCurrentItem(currentItem + 1);
        }
        if (!cyclic && (currentItem <= 0 && offset > 0 || currentItem >= count - 1 && offset < 0)) {
            offset = 0;
        }
        invalidate();
    }

    /** Runs the fling, then settles the current item back into the centre. */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            moveBy(y - lastScrollY);
            lastScrollY = y;
        } else if (!touching && offset != 0) {
            if (Math.abs(offset) < 1) {
                offset = 0;
                invalidate();
            } else {
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
                invalidate();
            }
        }
    }
}
