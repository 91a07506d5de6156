/*
 * Click handler that starts FontSizeDialogActivity for a result with request code 1, which keeps
 * its result apart from the background picker's code 2; a call with a null view starts nothing.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the font size picker; its choice comes back to SettingsActivity.onActivityResult as
 * request code 1.
 */
class FontSizeClickListener implements View.OnClickListener {
    final Activity activity;

    FontSizeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            activity.startActivityForResult(new Intent(activity, FontSizeDialogActivity.class), 1);
        }
    }
}
