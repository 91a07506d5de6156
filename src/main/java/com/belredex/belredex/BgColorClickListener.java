/*
 * Click handler that starts BackgroundColorDialogActivity for a result with request code 2 from
 * its activity; a call with a null view starts nothing.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the background colour picker; its choice comes back to SettingsActivity.onActivityResult as
 * request code 2.
 */
class BgColorClickListener implements View.OnClickListener {
    final Activity activity;

    BgColorClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            activity.startActivityForResult(new Intent(activity, BackgroundColorDialogActivity.class), 2);
        }
    }
}
