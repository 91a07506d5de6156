/*
 * Adapts an array of book names to a list, one single_book_row per entry, and reuses recycled rows
 * through a BookRowHolder kept in each row's tag.
 */
package com.belredex.belredex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class BookListAdapter extends ArrayAdapter {
    final BooksActivity activity;
    String[] books;
    Context context;

    BookListAdapter(BooksActivity activity, Context context, String[] books) {
        super(context, R.layout.single_book_row, R.id.tvBookName, books);
        this.activity = activity;
        this.context = context;
        this.books = books;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        BookRowHolder holder = null;
        // A null row means there is nothing to recycle, so the layout is inflated and a new holder
        // attached; otherwise the stored holder is reused.
        if (row == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = li.inflate(R.layout.single_book_row, parent, false);
            holder = new BookRowHolder(this, row);
            row.setTag(holder);
        } else {
            holder = (BookRowHolder) row.getTag();
        }
        // Rows are numbered from one, so position 0 shows "1 " before the first name.
        holder.bookNameView.setText((position + 1) + " " + books[position]);
        return row;
    }
}
