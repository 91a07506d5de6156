package com.belredex.belredex;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Search screen: the user builds a query from committed terms plus the term being typed, and
 * results or word suggestions appear in the list below the input.
 */
public class SearchActivity extends android.support.v4.app.FragmentActivity implements AdapterView.OnItemClickListener, KeyboardListener, SearchScopeListener {

    /**
     * Letters typed since the last commit. It is never null after onCreate.
     */
    StringBuilder currentInput;
    /**
     * Finished terms in entry order. Terms committed from the keyboard end in '*'; words picked
     * from the suggestion list do not.
     */
    ArrayList committedTerms;
    TextConverter textConverter;
    MongolTextView inputTextView;
    ListView resultsList;
    ScrollView inputScroller;
    WordListAdapter suggestionsAdapter;
    /**
     * Set from the options fragment and passed back to it on each switch. It starts as
     * "everything".
     */
    String searchScope;
    HashMap bookNameMap;

    /**
     * This will normalize Mongolian unicode letters
     * @param unicode the text to normalize
     * @return the normalized text
     */
    final String normalizeMongolian(String unicode) {
        // Folds each listed code point, or two-code-point sequence, onto its counterpart so either
        // spelling compares equal. Assumes a non-null argument.
        unicode = unicode.replace('\u1823', '\u1824');
        unicode = unicode.replace('\u1825', '\u1826');
        unicode = unicode.replace('\u1832', '\u1833');
        unicode = unicode.replace("\u182c\u1821", "\u182d\u1821");
        unicode = unicode.replace("\u182c\u1825", "\u182d\u1825");
        unicode = unicode.replace("\u182c\u1826", "\u182d\u1826");
        // remove variation selectors, separators, nbsp and zwj characters
        unicode = unicode.replace(String.valueOf('\u180b'), "");
        unicode = unicode.replace(String.valueOf('\u180c'), "");
        unicode = unicode.replace(String.valueOf('\u180d'), "");
        unicode = unicode.replace(String.valueOf('\u202f'), "");
        unicode = unicode.replace(String.valueOf('\u180e'), "");
        unicode = unicode.replace(String.valueOf('\u180a'), "");
        unicode = unicode.replace(String.valueOf('\u200d'), "");
        return unicode;
    }

    /**
     * Load the book names resource from the XML file
     * @return a HashMap containing book ID to book name mappings
     */
    private HashMap loadBookNames() {
        // Keys are the ids from book_ids and values are the strings at the same index in
        // book_names, so the two arrays must stay parallel and book_names must be at least as
        // long. A repeated id keeps the last name.
        HashMap map = new HashMap<Integer, String>();
        Resources res = getResources();
        int[] bookIds = res.getIntArray(R.array.book_ids);
        String[] bookNames = res.getStringArray(R.array.book_names);
        for (int i = 0; i < bookIds.length; i++) {
            map.put(bookIds[i], bookNames[i]);
        }
        return map;
    }

    /**
     * Build the search query string
     * @return the search query string
     */
    private String buildSearchQuery() {
        String result = new String();
        // If we have no user input go ahead and bail first
        if (committedTerms.isEmpty() && currentInput.length() == 0) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        // fill the query and wildcard search the current input
        for (String term : (ArrayList<String>)committedTerms) {
            builder.append(term);
            builder.append(" ");
        }
        if (currentInput.length() > 0) {
            builder.append(currentInput.toString());
            builder.append("*");
        }
        result = builder.toString().trim();
        return result;
    }

    /**
     * Build the string that will appear in the search input text view
     * @return the display text string
     */
    private String buildDisplayText() {
        String result = new String();
        // If we have no user input go ahead and bail first
        if (committedTerms.isEmpty() && currentInput.length() == 0) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        // Fill the query with each committed term that the user has input
        int i = 1;
        for (String term : (ArrayList<String>)committedTerms) {
            String s = term.replace("*", String.valueOf('\u200d'));
            builder.append(textConverter.convert(s));
            if (i < committedTerms.size()) {
                builder.append(" + ");
            }
            i++;
        }
        if (currentInput.length() > 0) {
            if (builder.length() > 0) {
                builder.append(" + ");
            }
            // If the user has entered any characters add those as well
            builder.append(
                    textConverter.convert(currentInput.toString() + "\u200d"));
        }
        result = builder.toString();
        return result;
    }

    /**
     * Handle the click of a button on the keyboard
     * @param code the button that was clicked
     */
    @Override
    public void onCharacterEntered(char code) {
        if (code == 'b') {
            // With nothing typed and nothing committed, this key does nothing.
            if (currentInput.length() > 0 || committedTerms.size() > 0) {
                if (currentInput.length() > 0) {
                    currentInput.setLength(currentInput.length() - 1);
                }
                else {
                    // Reopens the last term for editing and drops its final character, which for a
                    // keyboard-committed term is the '*': ["ab*"] with empty input becomes input
                    // "ab" and no terms.
                    currentInput.append((String) committedTerms.get(committedTerms.size() - 1));
                    if (currentInput.length() > 0) {
                        currentInput.setLength(currentInput.length() - 1);
                    }
                    committedTerms.remove(committedTerms.size() - 1);
                }
                inputTextView.setText(buildDisplayText());
                if (currentInput.length() > 0) {
                    // If there is still something in the currentInput
                    // perform a wildcard search
                    new SearchTask(this).execute(currentInput.toString());
                }
                else {
                    // No input left means there are no suggestions to show.
                    resultsList.setAdapter(null);
                }
            }
        }
        else if (code == 'a') {
            // Commits only while suggestions are showing and input is non-empty. The input is
            // stored with a trailing '*' so it stays a prefix match.
            if (suggestionsAdapter != null && currentInput.length() > 0) {
                committedTerms.add(currentInput.toString() + "*");
                currentInput.setLength(0);
            }
            resultsList.setAdapter(null);
            suggestionsAdapter = null;
            // The trailing " +" marks that a further term is expected. Until suggestionsAdapter
            // is set again, 'a' and 's' commit nothing.
            inputTextView.setText(buildDisplayText() + " +");
        }
        else if (code == 's') {
            if (suggestionsAdapter != null && currentInput.length() > 0) {
                committedTerms.add(currentInput.toString() + "*");
                currentInput.setLength(0);
            }
            // Runs even when nothing has been entered, in which case the task receives "".
            new ScopedSearchTask(this).execute(buildSearchQuery());
        }
        else {
            // Any other code is treated as a letter: it is appended and suggestions are fetched
            // for the partial term.
            currentInput.append(code);
            inputTextView.setText(textConverter.convert(buildDisplayText()));
            new SearchTask(this).execute(currentInput.toString());
        }
    }

    @Override
    public void onScopeSelected(String scope) {
        searchScope = scope;
    }

    /**
     * Handle the click of the back button in the top bar
     * @param v the view clicked
     */
    public void backClick(View v) {
        finish();
    }

    /**
     * Handle the click of the clear button in the top bar
     * @param v the view clicked
     */
    public void clearClick(View v) {
        // The search scope is kept; only the query, its display and the results are reset.
        currentInput.setLength(0);
        committedTerms.clear();
        inputTextView.setText("");
        resultsList.setAdapter(null);
    }

    /**
     * Initialize activity and set up listeners
     * @param savedInstanceState the saved instance state, or null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        resultsList = (ListView)findViewById(R.id.lvResults);
        inputTextView = (MongolTextView) findViewById(R.id.tvSearchInputText);
        inputScroller =
                (ScrollView)findViewById(R.id.svInputWindowScroller);
        textConverter = new TextConverter();
        committedTerms = new ArrayList<String>();
        currentInput = new StringBuilder();
        // These fields must be set before the early return below, because that return runs on
        // every re-creation.
        searchScope = "everything";
        bookNameMap = loadBookNames();
        resultsList.setOnItemClickListener(this);
        if (findViewById(R.id.fragment_container) != null) {
            // On re-creation the fragment manager restores the keyboard fragment already in the
            // container, so adding another here would stack a second one.
            if (savedInstanceState != null) {
                return;
            }
            // Instantiate a new KeyboardFragment
            KeyboardFragment keyboardFragment = new KeyboardFragment();

            // Add the fragment to the 'fragment_container'
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, keyboardFragment).commit();
        }
    }

    /**
     * Handle clicking of any result element in the results ListView
     * @param parent the adapter view that was clicked
     * @param v the view that was clicked
     * @param position the position of the click in the ListView
     * @param id the row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        if (parent.getAdapter() instanceof VerseListAdapter) {
            VerseListAdapter adapter = (VerseListAdapter) parent.getAdapter();
            // The extra keys "bookId" and "chapter" are the values the opened screen receives.
            int bookId = adapter.getItem(position).getBookId();
            int chapter = adapter.getItem(position).getChapter();
            Intent intent = new Intent(v.getContext(), VerseTextActivity.class);
            intent.putExtra("bookId", bookId);
            intent.putExtra("chapter", chapter);
            startActivity(intent);
        }
        else {
            // This is a word list click, add the click text as a
            // committed term, then execute a full search task
            String word = parent.getAdapter().getItem(position).toString();
            // Picked words are committed exactly as shown, with no '*', and the query runs at
            // once.
            committedTerms.add(word);
            currentInput.setLength(0);
            inputTextView.setText(buildDisplayText());
            new ScopedSearchTask(this).execute(buildSearchQuery());
        }



    }

    /**
     * Handle click of search mode/keyboard switch button
     * @param view the view clicked
     */
    public void switchClick(View view) {
        // a reference to the UI fragment manager
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // check to see whether we're in keyboard or search options mode
        if (fm.findFragmentById(R.id.fragment_container) instanceof KeyboardFragment) {
            // Fragment transaction to switch the fragment underneath the results
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            // create a new search options fragment specifying the
            // current search scope
            ft.replace(R.id.fragment_container, SearchOptionsFragment.newInstance(searchScope));
            // The options fragment is created with the current scope; a scope chosen there comes
            // back through onScopeSelected.
            ft.commit();

            // Now in search options mode, so switch the image to keyboard
            ImageView switchImage = (ImageView)findViewById(R.id.ivSwitchIcon);
            // The icon shows the mode that a further tap switches to.
            switchImage.setImageResource(R.drawable.ic_action_keyboard);
        }
        else {
            // We're in search options mode, so switch to keyboard
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
            // A fresh keyboard fragment replaces the options. Typed input lives in this activity,
            // so it survives the switch.
            ft.replace(R.id.fragment_container, new KeyboardFragment());
            ft.commit();
            ImageView switchImage = (ImageView)findViewById(R.id.ivSwitchIcon);
            switchImage.setImageResource(R.drawable.ic_action_settings);

        }
    }

}
