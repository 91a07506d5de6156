/*
 * Handles a tap on the medium font size option: it checks that radio button, clears the other
 * three so only one stays checked, then finishes the dialog with size 2.
 */
package com.belredex.belredex;

import android.view.View;
import android.widget.RadioButton;

class FontSizeMediumListener implements View.OnClickListener {
    final FontSizeDialogActivity dialog;
    final RadioButton largestButton;
    final RadioButton largeButton;
    final RadioButton mediumButton;
    final RadioButton smallButton;

    FontSizeMediumListener(FontSizeDialogActivity dialog, RadioButton largest,
                           RadioButton large, RadioButton medium, RadioButton small) {
        this.dialog = dialog;
        largestButton = largest;
        largeButton = large;
        mediumButton = medium;
        smallButton = small;
    }

    @Override
    public void onClick(View v) {
        // A null view does nothing; 2 sits between small at 1 and large at 3, with largest at 4.
        if (v != null) {
            largestButton.setChecked(false);
            largeButton.setChecked(false);
            mediumButton.setChecked(true);
            smallButton.setChecked(false);
            dialog.finishWithFontSize(2);
        }
    }
}
