package com.belredex.belredex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows verses in a list. Each row gets a reference line built from the book name, chapter and
 * verse number, plus the verse text, and both pass through the text converter. Rows are recycled,
 * with their text views cached in a VerseViewHolder stored as the row's tag.
 */
public class VerseListAdapter extends ArrayAdapter<Verse>{

	TextConverter textConverter;
	/**
	 * Maps book ids to display names; an id with no entry puts the word null into the reference.
	 */
	HashMap bookNames;

	public VerseListAdapter(Context context, TextConverter tc, HashMap bkNames, ArrayList items){

		super(context, R.layout.single_verse_list_item, items);
		this.textConverter = tc;
		this.bookNames = bkNames;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String verse = getItem(position).getVerseText();
		int bookId = getItem(position).getBookId();
		int chapter = getItem(position).getChapter();
		int verseNumber = getItem(position).getVerseNumber();

		// View lookup cache
		VerseViewHolder viewHolder;
		// A row is inflated only when no recycled view is given; otherwise the cached holder
		// avoids repeating the findViewById lookups.
		if (convertView == null) {
			viewHolder = new VerseViewHolder();
			Context context = getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.single_verse_list_item, parent, false);
			viewHolder.verseReferenceView = (TextView) convertView.findViewById(R.id.tvVerseReferenceListItem);
			viewHolder.verseTextView = (TextView) convertView.findViewById(R.id.tvVerseListItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VerseViewHolder) convertView.getTag();
		}

		String reference = bookNames.get(bookId) + " " + chapter + ":" + verseNumber;

		viewHolder.verseReferenceView.setText(textConverter.convert(reference));

		viewHolder.verseTextView.setText(textConverter.convert(verse));

		return convertView;
	}

}
