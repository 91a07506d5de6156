package com.belredex.belredex;

import android.view.View;

/*
 * Click listener for context menu button to create and share a verse image.
 */
class VerseContextMenuClickListener implements View.OnClickListener {
    
    VerseContextMenuClickListener(VerseContextMenuDialog verseContextMenuDialog, String ref, String text) {
        super();
        dialog = verseContextMenuDialog;
        reference = ref;
        verseText = text;
    }

    @Override
    public void onClick(View v) {
        // The image is created before it is shared, then the dialog closes. A null view does
        // nothing.
        if (v != null) {
            dialog.createVerseImage(v.getContext(), reference, verseText);
            dialog.shareVerseImage(v.getContext());
            dialog.finish(); // Close the context menu
        }
    }
    
    private final VerseContextMenuDialog dialog;
    
    private final String verseText, reference;
}
