/*
 * Shows a list of strings with a one-based index in front of each, reusing rows through
 * NumberedViewHolder.
 */
package com.mitetro.mplus.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitetro.mplus.R;

public class NumberedListAdapter extends BaseListAdapter<String> {

    public NumberedListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NumberedViewHolder holder;
        // A row is inflated and its holder stored as the tag only when there is no view to
        // recycle.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_numbered, parent, false);
            holder = new NumberedViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.text);
            holder.indexView = (TextView) convertView.findViewById(R.id.index);
            convertView.setTag(holder);
        } else {
            holder = (NumberedViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position));
        // The index is one-based: position 0 shows "1." and position 9 shows "10.".
        holder.indexView.setText((position + 1) + ".");
        return convertView;
    }
}
