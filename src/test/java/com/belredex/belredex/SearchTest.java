/*
 * Tests the search screen: typing on the keyboard fragment, word suggestions in the results list,
 * committing terms with add, running a verse search, the scope options and their survival across
 * recreation, and the spelling normalization behind matching. Two input paths are used: key()
 * clicks real keys and idles, while type() calls onCharacterEntered directly, so a search can be
 * pressed before suggestions arrive. resultsList holds either suggestion strings or Verse rows
 * depending on the state, and the helpers cast accordingly.
 */
package com.belredex.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends AppTest {

    /**
     * A word with eight hits in the bundled data: seven in the Old Testament and one in the New.
     */
    static final String GOD = "ᠪᠤᠷᠬᠠᠨ";

    SearchActivity search;

    /**
     * A fresh SearchActivity before each test, used by all the helpers below.
     */
    @Before
    public void openSearch() {
        search = start(SearchActivity.class);
    }

    /** Job 9: letters, the long-press letter, backspace and add; suggestions after each change. */
    @Test
    public void keyboardTypesAndSuggestsWords() {
        key(R.id.key_v);
        key(R.id.key_r);
        // The typed letters are followed by U+200D while a word is being built.
        assertEquals("ᠤᠷ\u200d", input());
        // a word written with U+1823 is found by the keyboard's U+1824
        assertTrue(suggestions().contains("ᠣᠷᠣᠨ"));
        assertFalse(suggestions().contains(GOD));

        // A long press on key_v appends a different letter from its click.
        search.findViewById(R.id.fragment_container).findViewById(R.id.key_v).performLongClick();
        idle();
        assertEquals("ᠤᠷᠣ\u200d", input());
        // The longer prefix narrows the suggestions to exactly these two words.
        assertEquals(Set.of("ᠣᠷᠣᠨ", "ᠣᠷᠣᠨ\u202Fᠠᠴᠠ"), new HashSet<>(suggestions()));
        key(R.id.key_backspace);
        assertEquals("ᠤᠷ\u200d", input());
        // add commits the term, shown with a space and +, and removes the suggestions, leaving no
        // adapter.
        key(R.id.key_add);
        assertEquals("ᠤᠷ\u200d +", input());
        assertNull(search.resultsList.getAdapter());
    }

    @Test
    public void backspaceReopensTheCommittedTerm() {
        key(R.id.key_v);
        key(R.id.key_add);
        // Backspace right after add undoes the commit: the term is editable again, trailing U+200D
        // and all, and its suggestions return.
        key(R.id.key_backspace);
        assertEquals("ᠤ\u200d", input());
        assertTrue(search.committedTerms.isEmpty());
        assertTrue(suggestions().contains("ᠣᠷᠣᠨ"));
        // Deleting the last letter empties both the input and the list.
        key(R.id.key_backspace);
        assertEquals("", input());
        assertNull(search.resultsList.getAdapter());
    }

    /** Job 10: a picked word lists its verses; a result opens its chapter; clear and back. */
    @Test
    public void pickedWordListsVersesThatOpenTheirChapter() {
        type(GOD);
        // type() does not idle, so this idle lets the suggestions load before pick() reads them.
        idle();
        pick(GOD);
        // Picking replaces the typed letters with the whole word, without the trailing U+200D, and
        // fills the list with Verse rows.
        assertEquals(GOD, input());
        ListView results = search.resultsList;
        assertEquals(8, results.getCount());
        // References use the book_names array, not the per-testament arrays of the reading
        // screens.
        assertEquals(books(R.array.book_names)[0] + " 1:1", rowText(results, 0, R.id.tvVerseReferenceListItem));
        assertEquals(((Verse) results.getItemAtPosition(0)).getVerseText(), rowText(results, 0, R.id.tvVerseListItem));

        // Row 7, the last hit, is the single New Testament one, in bookId 41 chapter 1.
        click(results, 7);
        Intent matthew = started(search, VerseTextActivity.class);
        assertEquals(41, matthew.getIntExtra("bookId", 0));
        assertEquals(1, matthew.getIntExtra("chapter", 0));
        // Clear empties the input and removes the adapter; back finishes the screen.
        search.findViewById(R.id.clear).performClick();
        assertEquals("", input());
        assertNull(results.getAdapter());
        search.findViewById(R.id.back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void searchKeyMatchesTheTypedPrefix() {
        // pressed before the suggestions come: the typed letters are the query's prefix
        type("ᠪᠤᠷᠬ");
        // The prefix gives 10 hits, two more than the eight for the whole word.
        key(R.id.key_search);
        assertEquals(10, search.resultsList.getCount());
        // with a term committed, the typed prefix is searched beside it
        search.findViewById(R.id.clear).performClick();
        type("ᠪᠤᠷ");
        // Idle before add, so the suggestions for these letters have loaded when the term is
        // committed.
        idle();
        key(R.id.key_add);
        type("ᠣᠷ");
        // The committed term and the typed prefix together narrow the result to one verse, in
        // bookId 67.
        key(R.id.key_search);
        assertEquals(1, search.resultsList.getCount());
        assertEquals(67, ((Verse) search.resultsList.getItemAtPosition(0)).getBookId());
    }

    /** Job 11: the options replace the keyboard and back; the scope limits the search. */
    @Test
    public void scopeOptionsLimitTheSearch() {
        ImageView icon = search.findViewById(R.id.ivSwitchIcon);
        search.findViewById(R.id.switchButton).performClick();
        idle();
        assertTrue(fragment() instanceof SearchOptionsFragment);
        // The icon shows the other panel: a keyboard icon while the options are shown, a settings
        // icon while the keyboard is.
        assertEquals(R.drawable.ic_action_keyboard, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(((RadioButton) search.findViewById(R.id.rbSearchEverything)).isChecked());
        // Tapping the row, not the radio button, checks it and clears the others; searchScope
        // takes the matching string.
        search.findViewById(R.id.rlSearchNewTestament).performClick();
        assertTrue(((RadioButton) search.findViewById(R.id.rbSearchNewTestament)).isChecked());
        assertFalse(((RadioButton) search.findViewById(R.id.rbSearchEverything)).isChecked());
        assertEquals("new_testament", search.searchScope);

        search.findViewById(R.id.switchButton).performClick();
        idle();
        assertTrue(fragment() instanceof KeyboardFragment);
        assertEquals(R.drawable.ic_action_settings, shadowOf(icon.getDrawable()).getCreatedFromResId());
        type(GOD);
        idle();
        pick(GOD);
        // With scope new_testament, the word's eight hits drop to the one in bookId 41.
        assertEquals(1, search.resultsList.getCount());
        assertEquals(41, ((Verse) search.resultsList.getItemAtPosition(0)).getBookId());
    }

    @Test
    public void chosenScopeSurvivesARotation() {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class).setup();
        screen.get().findViewById(R.id.switchButton).performClick();
        idle();
        // Old Testament is chosen on the options panel before the recreation, and both the scope
        // and the checked button must come back.
        screen.get().findViewById(R.id.rlSearchOldTestament).performClick();
        screen.recreate();
        idle();
        assertEquals("old_testament", screen.get().searchScope);
        assertTrue(((RadioButton) screen.get().findViewById(R.id.rbSearchOldTestament)).isChecked());
    }

    @Test
    public void eachScopeKeepsItsBooks() {
        BibleDatabase db = new BibleDatabase(context);
        // The scope is a plain string; for the same word the hits are 8, 7, 1 and 0, and 7 + 1 = 8
        // shows the testaments split the whole.
        assertEquals(8, db.searchVerses(GOD, "everything").size());
        assertEquals(7, db.searchVerses(GOD, "old_testament").size());
        assertEquals(1, db.searchVerses(GOD, "new_testament").size());
        assertEquals(0, db.searchVerses(GOD, "current_book").size());
    }

    @Test
    public void normalizationFoldsSpellings() {
        // Trailing U+180B, U+180C, U+180D, U+202F, U+180E, U+180A and U+200D are all dropped, and
        // the nine letters in give nine letters out.
        assertEquals("ᠤᠦᠳᠭᠡᠭᠦᠭᠦ", search.normalizeMongolian("ᠣᠥᠲᠬᠡᠬᠥᠬᠦ\u180b\u180c\u180d\u202f\u180e\u180a\u200d"));
        // searchWords takes a normalized prefix but returns words as stored, U+202F kept, so the
        // narrow space is folded away only for matching.
        assertEquals(List.of("ᠣᠷᠣᠨ\u202Fᠠᠴᠠ"), new BibleDatabase(context).searchWords(search.normalizeMongolian("ᠣᠷᠣᠨᠠ")));
    }

    private void key(int id) {
        search.findViewById(R.id.fragment_container).findViewById(id).performClick();
        idle();
    }

    /** Types on the keyboard's keys without waiting for the suggestions. */
    private void type(String letters) {
        // Each char goes straight to the activity with no idle, so suggestions posted in between
        // have not yet run.
        for (char letter : letters.toCharArray()) {
            search.onCharacterEntered(letter);
        }
    }

    private void pick(String word) {
        click(search.resultsList, suggestions().indexOf(word));
    }

    private List<String> suggestions() {
        List<String> words = new ArrayList<>();
        // Valid only while the list shows suggestions: items are cast to String, and a null
        // adapter throws.
        Adapter adapter = search.resultsList.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            words.add((String) adapter.getItem(i));
        }
        return words;
    }

    private String input() {
        return search.inputTextView.getText().toString();
    }

    private Object fragment() {
        // The keyboard and the options panel swap in this container, and tests tell them apart by
        // type.
        return search.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String rowText(ListView list, int position, int id) {
        // A fresh row view from the adapter, so its bound text can be read without waiting for
        // layout.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
