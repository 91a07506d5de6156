/*
 * Searches verses off the UI thread within the activity's current scope and shows the matches as
 * the results list.
 */
package com.belredex.belredex;

import android.os.AsyncTask;
import android.widget.ScrollView;

import java.util.ArrayList;

class ScopedSearchTask extends AsyncTask<String, Integer, ArrayList> {

    final SearchActivity activity;

    ScopedSearchTask(SearchActivity activity) {
        this.activity = activity;
    }

    /**
     * Only words[0] is used, so at least one argument must be passed; the scope is read from the
     * activity while the background work runs. Normalization happens outside the try, so only
     * errors from the database steps fall back to the empty list.
     */
    protected ArrayList runScopedSearch(final String... words) {
        String searchWords = activity.normalizeMongolian(words[0]);
        ArrayList verses = new ArrayList();
        try {
            BibleDatabase db = new BibleDatabase(activity.getApplicationContext());
            verses = db.searchVerses(searchWords,
                    activity.searchScope);
        } catch (Exception e) {
            // on failure the empty list is returned
        }
        return verses;
    }

    /**
     * Runs on the UI thread through onPostExecute, so changing the activity's views here is
     * allowed.
     */
    protected void showScopedResults(ArrayList results) {
        VerseListAdapter verseListAdapter = new VerseListAdapter(activity
                .getApplicationContext(
                ), activity.textConverter, activity.bookNameMap, results);
        activity.resultsList.setAdapter(verseListAdapter);
        activity.inputScroller.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    protected ArrayList doInBackground(final String... words) {
        return runScopedSearch(words);
    }

    @Override
    protected void onPostExecute(final ArrayList results) {
        showScopedResults(results);
    }
}
