/*
 * Handles a tap on the verse text using the offset last recorded by the touch listener. If a
 * footnote marker lies near that offset, it opens a footnote dialog showing the converted
 * footnotes of the verse there. Otherwise it shows or hides the action bars together.
 */
package com.belredex.belredex;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

class VerseClickListener implements View.OnClickListener {
    
    VerseClickListener(VerseTextActivity activity, RelativeLayout leftActionBar, RelativeLayout rightActionBar) {
        super();
        this.activity = activity;
        this.leftActionBar = leftActionBar;
        this.rightActionBar = rightActionBar;

    }

    @Override
    public void onClick(View v) {
        // hasFootnoteAt may move selectedOffset onto the marker, so it must run before
        // getVerseNumber reads that offset.
        if (activity.hasFootnoteAt(activity.selectedOffset)) {
            int verseNumber = activity.getVerseNumber(activity.selectedOffset);
            String footnoteText = activity.getFootnoteText(verseNumber);
            Intent intent = new Intent(activity.getApplicationContext() ,FootnoteDialog.class);
            footnoteText = activity.textConverter.convert(footnoteText);
            intent.putExtra("footnote", footnoteText);
            activity.startActivity(intent);
        }
        else {
            // Toggle button bar visibility
            if (leftActionBar.getVisibility() == View.VISIBLE) {
                leftActionBar.setVisibility(View.GONE);
                // The right bar may be null, so it is changed only when present; the left bar's
                // state decides both.
                if (rightActionBar != null) {
                    rightActionBar.setVisibility(View.GONE);
                }
            } else {
                leftActionBar.setVisibility(View.VISIBLE);
                if (rightActionBar != null) {
                    rightActionBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    final VerseTextActivity activity;
    
    final RelativeLayout leftActionBar, rightActionBar;
    
}
