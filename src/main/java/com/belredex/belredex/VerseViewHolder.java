/*
 * Caches a list row's reference and verse text views for reuse.
 */
package com.belredex.belredex;

import android.widget.TextView;

class VerseViewHolder {    
    TextView verseReferenceView;
    TextView verseTextView;
}
