/*
 * On a long press on the verse text, collects the full text of the touched verse and opens the
 * verse context menu with its reference and text.
 */
package com.belredex.belredex;

import android.content.Intent;
import android.util.Log;
import android.view.View;

class VerseLongClickListener implements View.OnLongClickListener {
    
    VerseLongClickListener(VerseTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        
        int verseNumber = activity.getVerseNumber(activity.selectedOffset);
        String reference = activity.getBookName(activity.bookId) + " " + activity.chapter + ":" + verseNumber;
        StringBuilder verseText = new StringBuilder();
        
        // A verse may span several rows with the same number, so all of them are joined with
        // spaces. The loop stops at the first higher number, which relies on the rows being
        // ordered by verse number.
        for (Object verseObj: activity.verses) {    
            Verse verse = (Verse) verseObj;
            if (verse.getVerseNumber() == verseNumber) {
                verseText.append(verse.getVerseText());
                verseText.append(" ");
            }
            else if (verse.getVerseNumber() > verseNumber) {
                // break if past desired verses
                break;
            }
        }

        Intent intent = new Intent(activity.getApplicationContext() ,VerseContextMenuDialog.class);
        intent.putExtra("reference", reference);
        intent.putExtra("verse_text", verseText.toString().trim());
        activity.startActivity(intent);

        Log.i("TAG", "Long click registered");
        // Returning true consumes the event, so no ordinary click follows the long press.
        return true;
    }

    private final VerseTextActivity activity;
}
