/*
 * Caches a book row's name TextView, found once at inflation, so recycled rows skip the lookup.
 */
package com.belredex.belredex;

import android.view.View;
import android.widget.TextView;

class BookRowHolder {
    final BookListAdapter adapter;
    TextView bookNameView;

    BookRowHolder(final BookListAdapter adapter, View v) {
        this.adapter = adapter;
        bookNameView = (TextView) v.findViewById(R.id.tvBookName);
    }
}
