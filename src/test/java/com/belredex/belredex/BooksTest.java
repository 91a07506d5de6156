/*
 * Drives BooksActivity and the screens it opens: the two testament lists, the copy of the bundled
 * database gated by a stored version code, the chapter grid, single-chapter books that skip the
 * grid, and the menu overlay shared by three screens. Every check of navigation reads the intent a
 * screen last sent and, where needed, starts the target with it.
 */
package com.belredex.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BooksTest extends AppTest {

    /** Job 1: both lists, the database and version on a first run, the rows kept across visits. */
    @Test
    public void startListsTheBooksAndKeepsTheirRows() {
        ActivityController<BooksActivity> visit = Robolectric.buildActivity(BooksActivity.class).setup();
        idle();
        BooksActivity books = visit.get();
        // 39 and 27 rows make 66 books; the bookIds used elsewhere reach 67 because New Testament
        // ids start at 41.
        assertEquals(39, books.otListView.getCount());
        assertEquals(27, books.ntListView.getCount());
        assertEquals("1 " + books(R.array.nt_books)[0], text(books.ntListView.getChildAt(0)));
        // On a first run the app stores version code 1 after copying the database.
        assertEquals(1, prefs().getInt("version_code", -1));
        // Eight hits for this word show that the copied database opens and holds the expected
        // verses.
        assertEquals(8, new BibleDatabase(context).searchVerses("ᠪᠤᠷᠬᠠᠨ", "everything").size());

        books.otListView.setSelection(20);
        idle();
        // The first instance is destroyed before a new one starts without saved state, so the
        // scroll position must outlast the activity itself.
        visit.pause().stop().destroy();
        assertEquals(20, start(BooksActivity.class).otListView.getFirstVisiblePosition());
    }

    @Test
    public void onlyANewVersionReplacesTheDatabase() throws Exception {
        File db = context.getDatabasePath("text.db");
        db.getParentFile().mkdirs();
        // Five bytes that are not a database: a copy would change the length, so a length of 5
        // afterwards shows nothing was copied.
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write("stale".getBytes());
        }
        // With the stored code equal to 1, the copy is skipped.
        prefs().edit().putInt("version_code", 1).commit();
        start(BooksActivity.class);
        assertEquals(5, db.length());

        // A different stored code, here 7, which is higher, still triggers a copy, and the code is
        // rewritten to 1.
        prefs().edit().putInt("version_code", 7).commit();
        start(BooksActivity.class);
        assertEquals(1, prefs().getInt("version_code", -1));
        assertEquals(8, new BibleDatabase(context).searchVerses("ᠪᠤᠷᠬᠠᠨ", "everything").size());
    }

    /** Job 2: a row opens its chapter grid, whose book label closes it. */
    @Test
    public void bookRowOpensItsChapterGrid() {
        BooksActivity books = start(BooksActivity.class);
        // Row 0 of the Old Testament list; follow() fails unless a ChapterNumberActivity intent
        // was sent.
        click(books.otListView, 0);
        ChapterNumberActivity genesis = follow(books, ChapterNumberActivity.class);
        // The grid takes its size from the chosen book: 50 cells here and 28 for the first New
        // Testament book.
        assertEquals(50, ((GridView) genesis.findViewById(R.id.gvChapterNumbers)).getCount());
        assertEquals(books.otBooks[0], text(genesis, R.id.tvBookLabelButton));
        // The label's frame is the clickable part, and clicking it finishes the grid.
        genesis.findViewById(R.id.flBookLabelButton).performClick();
        assertTrue(genesis.isFinishing());

        click(books.ntListView, 0);
        ChapterNumberActivity matthew = follow(books, ChapterNumberActivity.class);
        assertEquals(28, ((GridView) matthew.findViewById(R.id.gvChapterNumbers)).getCount());
    }

    @Test
    public void oneChapterBooksOpenTheirChapter() {
        BooksActivity books = start(BooksActivity.class);
        // Row 30 is bookId 31, a single-chapter book, so the list opens its verses directly at
        // chapter 1.
        click(books.otListView, 30);
        Intent obadiah = started(books, VerseTextActivity.class);
        assertEquals(31, obadiah.getIntExtra("bookId", 0));
        assertEquals(1, obadiah.getIntExtra("chapter", 0));
        // New Testament rows start at bookId 41, so row 25 gives 66.
        click(books.ntListView, 25);
        Intent jude = started(books, VerseTextActivity.class);
        assertEquals(66, jude.getIntExtra("bookId", 0));
        assertEquals(1, jude.getIntExtra("chapter", 0));
    }

    /** Job 7: the overlay on the book, chapter and verse screens. */
    @Test
    public void menuOverlayOpensHelpSearchAndSettings() {
        // The overlay behaves the same on all three screens, so one check runs against each.
        checkMenu(Robolectric.buildActivity(BooksActivity.class).setup());
        Intent genesis = new Intent(context, ChapterNumberActivity.class).putExtra("testament", "old").putExtra("bookId", 1);
        checkMenu(Robolectric.buildActivity(ChapterNumberActivity.class, genesis).setup());
        checkMenu(Robolectric.buildActivity(VerseTextActivity.class, verses(1, 1)).setup());
    }

    private void checkMenu(ActivityController<? extends Activity> screen) {
        // Idle first so the screen's posted start-up work has run.
        idle();
        Activity activity = screen.get();
        View menu = activity.findViewById(R.id.menuLayout);
        View beside = activity.findViewById(R.id.transparent_view);
        activity.findViewById(R.id.menuButton).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, beside.getVisibility());
        // A tap on the transparent view beside the menu hides both the menu and itself.
        beside.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, beside.getVisibility());
        // The menu key reports the event handled and shows the overlay again.
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertEquals(View.VISIBLE, menu.getVisibility());

        // Each item starts its screen; started() consumes that intent, so the next check sees only
        // the next one.
        activity.findViewById(R.id.menuHelp).performClick();
        started(activity, HelpDialog.class);
        activity.findViewById(R.id.menuSearch).performClick();
        started(activity, SearchActivity.class);
        activity.findViewById(R.id.menuSettings).performClick();
        started(activity, SettingsActivity.class);
        // Pausing closes the overlay as well, not just a tap beside it.
        screen.pause();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(View.GONE, beside.getVisibility());
    }

    /** Job 8 */
    @Test
    public void helpShowsTheHelpText() {
        // Only the presence of one word is checked, so the rest of the help text can change.
        assertTrue(text(start(HelpDialog.class), R.id.tvHelp).contains("Search"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
