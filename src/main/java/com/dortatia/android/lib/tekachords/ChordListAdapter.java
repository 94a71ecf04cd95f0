package com.dortatia.android.lib.tekachords;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChordListAdapter extends ArrayAdapter<ChordItem> {

	public ChordListAdapter(Context context, List<ChordItem> items) {
		// Resource id 0 is passed because getView builds its views in code.
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Get the data item for this position
		ChordItem item = getItem(position);
		// Check if an existing view is being reused, otherwise create one
		MiniFretboardView itemView = (MiniFretboardView) convertView;
		// Recycled views are cast to MiniFretboardView, since this adapter only ever creates that
		// kind.
		if (itemView == null) {
			itemView = new MiniFretboardView(getContext());
		}
		// Populate the data into the template view using the data object
		itemView.setPosition(item.voicing);
		// Return the completed view to render on screen
		return itemView;
	}

}
