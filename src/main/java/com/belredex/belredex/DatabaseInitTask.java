package com.belredex.belredex;

import android.os.AsyncTask;

/**
 * Opens the database once off the UI thread and keeps nothing open afterwards.
 */
class DatabaseInitTask extends AsyncTask<Void, Void, Void> {
    final BooksActivity activity;

    DatabaseInitTask(BooksActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        BibleDatabase db = new BibleDatabase(activity.getApplicationContext());
        // open the database once in the background, then close it again
        db.getReadableDatabase();
        db.close();
        return null;
    }
}
