// Stand-in for the android-spinnerwheel fork's com.lx.wheeladap.view.adapters.ArrayWheelAdapter (not
// served by any registry); the other wheel adapter spellings extend it.
package com.lx.wheeladap.view.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {
    private final Context context;
    private final T[] items;
    private int textSize = 24;
    private int textColor = 0xFF101010;
    private int itemResource;
    private int itemTextResource;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    /** In sp; applies to the plain text items (no item resource). */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** Applies to the plain text items (no item resource). */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** The layout each item is inflated from. */
    public void setItemResource(int layoutId) {
        itemResource = layoutId;
    }

    /** The TextView inside the item layout that shows the item. */
    public void setItemTextResource(int textViewId) {
        itemTextResource = textViewId;
    }

    public int getItemsCount() {
        return items.length;
    }

    public View getItem(int index, ViewGroup parent) {
        View view;
        TextView text;
        if (itemResource != 0) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            text = (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
        } else {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setLines(1);
            text.setPadding(0, 8, 0, 8);
            text.setTextSize(textSize);
            text.setTextColor(textColor);
            view = text;
        }
        text.setText(String.valueOf(items[index]));
        return view;
    }
}
