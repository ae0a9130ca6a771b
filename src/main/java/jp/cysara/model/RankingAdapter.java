/*
 * Adapts a list of ranking entries to a list widget: callers fill it through clearEntries and
 * addEntry, and getView turns each entry into one white TextView line. The line holds the rank,
 * the name only when it is non-empty, then the score and the date. A recycled row from the widget
 * is reused when one is passed in.
 */
package jp.cysara.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the ranking list, one line each: rank, name, score and date.
 */
class RankingAdapter extends BaseAdapter {

	/** 親オブジェクト */
	final Context context;

	final ArrayList<RankingEntry> entries = new ArrayList<RankingEntry>();

	RankingAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		// The id is simply the position, so an id no longer points at the same entry once the list
		// is cleared and refilled.
		return position;
	}

	RankingEntry getEntry(int position) {
		return entries.get(position);
	}

	void clearEntries() {
		entries.clear();
	}

	void addEntry(RankingEntry entry) {
		entries.add(entry);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is cast straight to TextView, so every recycled row must be one this adapter
		// made. Colour, size and padding are set only when a row is created, and reused rows keep
		// theirs.
		TextView row = (TextView) convertView;
		if (row == null) {
			row = new TextView(context);
			row.setTextColor(Color.WHITE);
			row.setTextSize(20);
			row.setPadding(16, 8, 16, 8);
		}
		RankingEntry entry = entries.get(position);
		// The local scores have no name.
		row.setText(entry.rank + ".  " + (entry.name.length() > 0 ? entry.name + "  " : "") + entry.score + "  " + entry.date);
		return row;
	}
}
