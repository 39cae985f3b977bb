/*
 * ArrayAdapter that renders each string as a checked text row and reuses rows through an
 * OptionViewHolder stored in the row's tag.
 */
package com.mitetro.mplus.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.mitetro.mplus.R;

import java.util.List;

class OptionAdapter extends ArrayAdapter<String> {

	private List<String> items;
	private int layoutRes;

	final RingtonePickerFragment owner;

	public OptionAdapter(RingtonePickerFragment owner, Context context,
			int resource, List<String> objects) {
		super(context, resource, objects);
		this.owner = owner;
		items = objects;
		layoutRes = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder = null;
		// A new row is inflated only when no recycled row is offered; a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			holder = new OptionViewHolder(owner);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_option_checked, parent, false);
			holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.checked_text);
			convertView.setTag(holder);
		} else {
			holder = (OptionViewHolder) convertView.getTag();
		}
		
		// The check state is read from the parent, so the parent must be a ListView; any other
		// parent throws ClassCastException.
		holder.checkedText.setChecked(((ListView)parent).isItemChecked(position));
		holder.checkedText.setText(items.get(position));
		return convertView;
	}
	

}
