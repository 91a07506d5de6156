/*
 * Loads one chapter's verses off the UI thread and then shows them. It is started with an Integer
 * array holding the book id and the chapter. doInBackground reads the database rows into Verse
 * objects, stores the list on the activity and has the activity build the styled text.
 * onPostExecute then runs on the UI thread: it sets that text, scrolls to the start and updates
 * the book and chapter buttons.
 */
package com.belredex.belredex;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import java.util.ArrayList;

class LoadVersesTask extends AsyncTask {

    private Context appContext;
    
    final VerseTextActivity activity;
    
    LoadVersesTask(VerseTextActivity activity) {
        super();
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The cast only works if execute was given an actual Integer[]. params[0] is the book id
        // and params[1] is the chapter.
        return loadVerses((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object verseText) {
        showVerses((SpannableStringBuilder) verseText);
    }

    /*
     * Load verses for desired book and chapter into array list of Verse objects, and create 
     * scrollable verse text
     */
    protected SpannableStringBuilder loadVerses(Integer[] params) {
        int bookId = params[0];
        int chapter = params[1];
        
        BibleDatabase biDb = new BibleDatabase(appContext);
        Cursor cursor = biDb.getChapterVerses(bookId, chapter);
                
        ArrayList verses = new ArrayList();
        // Rewinding to -1 makes the first moveToNext land on the first row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) { 
            Verse verse = new Verse();
            verse.setVerseNumber(cursor.getInt(cursor.getColumnIndex("verseId")));
            verse.setLineId(cursor.getInt(cursor.getColumnIndex("lineId")));
            verse.setLabelText(cursor.getString(cursor.getColumnIndex("labelText")));
            String footnotes = cursor.getString(cursor.getColumnIndex("footnoteText"));
            // footnoteText holds newline-separated entries of the form position#text. For example,
            // 12#note adds a footnote at position 12 whose text is note.
            if (footnotes.length() > 0) {
                String[] fnList = footnotes.split("\\n");
                for (int i = 0; i < fnList.length; i++) {
                    String[] fn = fnList[i].split("#");
                    verse.addFootnote(Integer.parseInt(fn[0]), fn[1]);
                }
            }
            verse.setVerseText(cursor.getString(cursor.getColumnIndex("verseText")));
            verse.setFormat(cursor.getString(cursor.getColumnIndex("format")));
            verses.add(verse);
        }
        cursor.close();

        biDb.close();

        // Set global verses var after loading
        activity.verses = verses;

        // Return verse text (when completed)
        return activity.buildVerseText(verses);
    }

    protected void showVerses(SpannableStringBuilder verseText) {
        activity.versesText.setText(verseText);
        activity.versesText.setMovementMethod(LinkMovementMethod.getInstance());
        // Resetting the scroll shows a newly loaded chapter from its start instead of the previous
        // chapter's scroll position.
        activity.scroller.scrollTo(0, 0);
        activity.chapterNumberButton.setText(String.valueOf(activity.chapter));
        activity.bookLabelButton.setText(activity.getBookName(activity.bookId));
    }
}
