/*
 * Base for simple list adapters that keep their rows in one List and use the row position as the
 * id. Subclasses supply getView using the shared inflater and context, and setItems swaps the list
 * and tells attached views to redraw.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;
    protected LayoutInflater inflater;
    protected Context context;

    public BaseListAdapter(Context context) {
        // Starts with an empty list so getCount and isEmpty work before setItems is called.
        items = new ArrayList<T>();
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Keeps the caller's list by reference without copying it; passing null makes later getCount
     * and isEmpty throw NullPointerException.
     */
    public void setItems(List<T> newItems) {
        items = newItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
