/*
 * Grid adapter over the chapter numbers. getCount returns the stored count, getItem maps position
 * p to chapter p + 1, and getView inflates single_chapter_number only when the grid passes no
 * recycled cell, storing a ChapterNumberHolder in its tag for later reuse.
 */
package com.belredex.belredex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Shows the chapter numbers 1..numberOfChapters and reuses recycled cells through the
 * ChapterNumberHolder kept in the cell tag. Taps go to the grid's ChapterClickListener.
 */
class ChapterNumberAdapter extends BaseAdapter {
    final ChapterNumberActivity activity;
    /**
     * Returned unchanged by getCount, so zero leaves the grid empty.
     */
    int numberOfChapters;
    Context context;

    ChapterNumberAdapter(ChapterNumberActivity activity, Context context, int numberOfChapters) {
        this.activity = activity;
        this.context = context;
        this.numberOfChapters = numberOfChapters;
    }

    @Override
    public int getCount() {
        return numberOfChapters;
    }

    @Override
    public Object getItem(int position) {
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, which is one less than the chapter shown in the cell.
        return position;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        ChapterNumberHolder holder = null;
        if (cell == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cell = li.inflate(R.layout.single_chapter_number, parent, false);
            holder = new ChapterNumberHolder(this, cell);
            cell.setTag(holder);
        } else {
            // A recycled cell carries the holder set when it was inflated, so the number view is
            // not looked up again.
            holder = (ChapterNumberHolder) cell.getTag();
        }
        // Position 0 shows chapter 1, as ChapterClickListener opens it.
        holder.numberView.setText(String.valueOf(position + 1));
        return cell;
    }
}
