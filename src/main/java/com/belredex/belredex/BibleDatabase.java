/*
 * Reads scripture text and a word list from a prepackaged SQLite database named text.db, opened at
 * version 1 through the asset helper base class. Chapter reading hands back a live cursor that the
 * caller must close. Word and verse searches copy their rows into lists, then close both the
 * cursor and the database before returning. Verse search gets every full-text match from SQL and
 * then filters by testament in Java using isInSearchScope.
 */
package com.belredex.belredex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class BibleDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public BibleDatabase(Context context) {
        super(context, "text.db", null, 1);
    }

    /**
     * Maps a book number to a scope by a fixed split at 40: "old_testament" keeps books below 40,
     * "new_testament" keeps 40 and up, and "everything" keeps all. Any other string, including
     * "current_book", returns false, and a null scope throws in the switch. For example, book 43
     * with "old_testament" gives 43 < 40, which is false, so it is excluded.
     */
    private boolean isInSearchScope(int bookId, String scope) {
        boolean scoped;

        switch (scope) {
            case "old_testament":
                scoped = bookId < 40;
                break;
            case "new_testament":
                scoped = bookId >= 40;
                break;
            case "current_book":
                scoped = false;
                break;
            case "everything":
                scoped = true;
                break;
            default:
                scoped = false;
                break;

        }
        return scoped;
    }

    /**
     * The cursor stays open and belongs to the caller. It is moved to its first row, so callers
     * read that row without calling moveToNext first. If the chapter has no rows, moveToFirst just
     * returns false and the cursor is empty.
     */
    public Cursor getChapterVerses(int book, int chapter) {

        Cursor cursor;

        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        String[] fieldsReturned = new String[]{
                "verseId",
                "lineId",
                "labelText",
                "verseText",
                "format",
                "footnoteText"
        };

        String[] args = new String[]{
                Integer.toString(book),
                Integer.toString(chapter)
        };

        builder.setTables("verses");
        cursor = builder.query(db, fieldsReturned, "bookId =? AND chapterId =?", args, null, null, null);
        cursor.moveToFirst();

        return cursor;
    }

    public ArrayList<String> searchWords(String contains) {

        // Initializes words array list.
        final ArrayList<String> words = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        // Limits the results to 100.
        String limit = Integer.toString(100);

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String[] columns = new String[]{
                "word"
        };
        // GLOB matches case-sensitively. Any *, ? or [ in the input also acts as a wildcard.
        String WHERE = "fuzzySearchWord GLOB ?";
        // Appending * turns the input into a prefix match, so "lov" becomes "lov*" and matches
        // every fuzzySearchWord that starts with it.
        String[] args = new String[]{
                contains + "*"
        };

        builder.setTables("words");
        Cursor cursor = builder.query(db, columns, WHERE, args, null, null, null, limit);
        // The column index is looked up once so the loop doesn't repeat the name lookup for every
        // row.
        int pos = cursor.getColumnIndex("word");

        // Adds strings to the ArrayList.
        while (cursor.moveToNext()) {
            words.add(cursor.getString(pos));
        }

        // Closes cursor.
        cursor.close();

        // Closes database connection.
        db.close();

        return words;
    }

    public ArrayList<Verse> searchVerses(String contains, String scope) {

        // Initializes verses array list.
        ArrayList<Verse> verses = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();

        // Set up the cursor and loop through its contents.
        Cursor cursor = db.rawQuery("SELECT bookId, chapterId, verseId, verseText " +
                "FROM verses " +
                "WHERE rowid IN (SELECT docid FROM fts_table WHERE fts_table MATCH ?)", new String[]{contains});

        // Initializes cursor columns.
        int bookId = cursor.getColumnIndex("bookId");
        int chapterId = cursor.getColumnIndex("chapterId");
        int verseId = cursor.getColumnIndex("verseId");
        int verseText = cursor.getColumnIndex("verseText");

        while (cursor.moveToNext()) {

            // isInSearchScope boolean operation will return true if the scope is relevant, false if not.

            if (isInSearchScope(cursor.getInt(bookId), scope)) {

                // Object to store the current verse.
                Verse mVerse = new Verse();

                // Assigns Verse variables.
                mVerse.setBookId(cursor.getInt(bookId));
                mVerse.setChapter(cursor.getInt(chapterId));
                mVerse.setVerseNumber(cursor.getInt(verseId));
                mVerse.setVerseText(cursor.getString(verseText));

                // Adds Verse object to the array list.
                verses.add(mVerse);
            }
        }

        // Closes cursor.
        cursor.close();

        // Closes database connection.
        db.close();

        return verses;
    }

}
