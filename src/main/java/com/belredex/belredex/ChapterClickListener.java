/*
 * Opens the verse screen for a tapped chapter, passing the owning activity's book number and name
 * along with the chapter.
 */
package com.belredex.belredex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChapterClickListener implements AdapterView.OnItemClickListener {
    final ChapterNumberActivity activity;

    ChapterClickListener(ChapterNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(view.getContext(), VerseTextActivity.class);
        intent.putExtra("bookId", activity.bookNumber);
        intent.putExtra("bookName", activity.bookName);
        // List positions start at 0 and chapters at 1, so tapping the first item opens chapter 1.
        intent.putExtra("chapter", position + 1);
        activity.startActivity(intent);
    }
}
