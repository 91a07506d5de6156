/*
 * Opens the next screen when a New Testament book is tapped. It passes the book's id, and its name
 * taken from ntBooks at the tapped position.
 */
package com.belredex.belredex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/*
 * OnItemClick Listener for new testament book names
 */
class NewTestamentItemClickListener implements AdapterView.OnItemClickListener {

    NewTestamentItemClickListener(BooksActivity booksActivity) {
        super();
        this.booksActivity = booksActivity;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        Intent intent;
        // List positions start at 0 while New Testament ids start at 41, so position 0 maps to
        // book 41 and position 17 maps to book 58.
        int bookId = pos + 41;

        // Books with only one chapter
        if (bookId == 58 || bookId == 64 || bookId == 65 || bookId == 66){
            intent = new Intent(view.getContext(), VerseTextActivity.class);
            intent.putExtra("chapter", 1); // only one chapter, so skip chapter number selection
        }
        else {
            intent = new Intent(view.getContext(), ChapterNumberActivity.class);
            intent.putExtra("testament", "new");
        }
        intent.putExtra("bookId", bookId);
        intent.putExtra("bookName", booksActivity.ntBooks[pos]);
        booksActivity.startActivity(intent);
    }
    
    private final BooksActivity booksActivity;
    
}
