/*
 * Caches the chapter number TextView of an inflated row so its text can be set without searching
 * the row again.
 */
package com.belredex.belredex;

import android.view.View;
import android.widget.TextView;

class ChapterNumberHolder {
    final ChapterNumberAdapter adapter;
    TextView numberView;

    ChapterNumberHolder(ChapterNumberAdapter adapter, View row) {
        this.adapter = adapter;
        numberView = (TextView) row.findViewById(R.id.tv_chapter_number);
    }
}
