/*
 * Click handler that starts HelpDialog from the activity it was built with; it keeps no other
 * state and a call with a null view starts nothing.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens HelpDialog, the app's one help and about screen.
 */
class AboutClickListener implements View.OnClickListener {
    final Activity activity;

    AboutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            activity.startActivity(new Intent(activity, HelpDialog.class));
        }
    }
}
