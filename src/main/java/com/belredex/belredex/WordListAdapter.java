/*
 * Shows a list of strings, one per row, each passed through the text converter before display.
 * Recycled rows reuse a WordViewHolder kept in the view's tag, so the text view is looked up only
 * once per inflated row.
 */
package com.belredex.belredex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class WordListAdapter extends ArrayAdapter{

    public WordListAdapter(Context context, TextConverter tc, ArrayList items) {

        super(context, R.layout.single_word_list_item, items);
        textConverter = tc;

        words = items;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Items are cast to String, so every list element must be a String or getView throws a
        // ClassCastException.
        String word = (String) getItem(position);

        // View lookup cache
        WordViewHolder viewHolder;
        // Inflating only when convertView is null lets rows that scrolled off screen be reused.
        if (convertView == null) {

            viewHolder = new WordViewHolder();

            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.single_word_list_item, parent, false);

            viewHolder.wordView = (TextView) convertView.findViewById(R.id.tvWordListItem);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (WordViewHolder) convertView.getTag();
        }

        viewHolder.wordView.setText(textConverter.convert(word));

        return convertView;
    }

    TextConverter textConverter;
    ArrayList words;
}
