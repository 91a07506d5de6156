/*
 * Looks up word suggestions off the UI thread and installs them as the activity's results list.
 */
package com.belredex.belredex;

import android.os.AsyncTask;
import android.widget.ScrollView;

import java.util.ArrayList;

class SearchTask extends AsyncTask<String, Integer, ArrayList> {
    final SearchActivity activity;

    SearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Only words[0] is searched, after normalization; a failure inside the try returns the empty
     * suggestions list instead of propagating.
     */
    protected ArrayList runSearch(final String... words) {
        String searchWords = activity.normalizeMongolian(words[0]);
        ArrayList suggestions = new ArrayList();
        try {
            BibleDatabase db = new BibleDatabase(activity.getApplicationContext());
            suggestions = db.searchWords(searchWords);
        } catch (Exception e) {
            // on failure the empty list is returned
        }

        return suggestions;
    }

    protected void showResults(ArrayList results) {
        // The adapter is also kept in activity.suggestionsAdapter, so other activity code can
        // reach the list that is currently shown.
        activity.suggestionsAdapter = new WordListAdapter(activity.getApplicationContext(),
                activity.textConverter, results);
        activity.resultsList.setAdapter(activity.suggestionsAdapter);
        activity.inputScroller.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected ArrayList doInBackground(final String... words) {
        return runSearch(words);
    }

    @Override
    protected void onPostExecute(final ArrayList results) {
        showResults(results);
    }
}
