/*
 * List view that shows ChordItems through a ChordListAdapter backed by this view's own items list.
 * A tap on a row passes the row position and its voicing to the ChordListener given at
 * construction.
 */
package com.dortatia.android.lib.tekachords;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dortatia.android.chords.fingering.Voicing;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class ChordListView extends ListView implements
		AdapterView.OnItemClickListener {
	static String TAG = ChordApp.tagFor(ChordListView.class);
	/**
	 * The adapter is built over this same list, so it reads the list directly.
	 */
	ArrayList<ChordItem> items = new ArrayList<ChordItem>();
	ChordListener listener;
	ChordListAdapter adapter;

	public ChordListView(Context context, ChordListener listener) {
		super(context);
		setSoundEffectsEnabled(false);
		this.listener = listener;
		setVerticalFadingEdgeEnabled(false);
		adapter = new ChordListAdapter(context, items);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// With a null listener, taps are ignored.
		if (listener != null) {
			ChordItem item = adapter.getItem(pos);
			Voicing voicing = item.voicing;
			listener.onShapeSelected(pos, voicing);
		}
	}

}
