/*
 * Stores each touched text offset in the activity's selectedOffset, where the click and long-click
 * handlers later read it.
 */
package com.belredex.belredex;

class CursorPositionListener implements CursorTouchLocationListener {

    CursorPositionListener(VerseTextActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTextTouched(int offset) {
        activity.selectedOffset = offset;
    }
    
    private final VerseTextActivity activity;

}
