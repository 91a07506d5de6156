/*
 * Handles a tap on the largest font size option: it checks that radio button, clears the other
 * three so only one stays checked, then finishes the dialog with size 4.
 */
package com.belredex.belredex;

import android.view.View;
import android.widget.RadioButton;

class FontSizeLargestListener implements View.OnClickListener {
    final FontSizeDialogActivity dialog;
    final RadioButton largestButton;
    final RadioButton largeButton;
    final RadioButton mediumButton;
    final RadioButton smallButton;

    FontSizeLargestListener(FontSizeDialogActivity dialog, RadioButton largest,
                            RadioButton large, RadioButton medium, RadioButton small) {
        this.dialog = dialog;
        largestButton = largest;
        largeButton = large;
        mediumButton = medium;
        smallButton = small;
    }

    @Override
    public void onClick(View v) {
        // A null view does nothing; 4 is the top of the scale, above large at 3, medium at 2 and
        // small at 1.
        if (v != null) {
            largestButton.setChecked(true);
            largeButton.setChecked(false);
            mediumButton.setChecked(false);
            smallButton.setChecked(false);
            dialog.finishWithFontSize(4);
        }
    }
}
