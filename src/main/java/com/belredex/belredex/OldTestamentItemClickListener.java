/*
 * Opens the next screen when an Old Testament book is tapped. The book id is the list position
 * plus one, so position 0 gives book 1, and the name comes from otBooks at the same position.
 */
package com.belredex.belredex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/*
 * OnItemClick Listener for old testament book names
 */
class OldTestamentItemClickListener implements AdapterView.OnItemClickListener {
    
    OldTestamentItemClickListener(BooksActivity booksActivity) {
        super();
        this.booksActivity = booksActivity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        Intent intent;
        // Book 31 has only one chapter
        if (pos + 1 == 31) {
            intent = new Intent(view.getContext(), VerseTextActivity.class);
            intent.putExtra("chapter", 1); // Only one chapter, so skip chapter number selection
        }
        else {
            intent = new Intent(view.getContext(), ChapterNumberActivity.class);
            intent.putExtra("testament", "old");
        }
        intent.putExtra("bookId", pos + 1);
        intent.putExtra("bookName", booksActivity.otBooks[pos]);
        booksActivity.startActivity(intent);
    }

    private final BooksActivity booksActivity;
}
