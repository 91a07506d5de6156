/*
 * Caches a word list row's text view so recycled rows skip lookups.
 */
package com.belredex.belredex;

import android.widget.TextView;

class WordViewHolder {    
    TextView wordView;
}
