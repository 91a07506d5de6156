/*
 * Single-method callback: implementers get one int per call, and the interface holds no state.
 */
package com.belredex.belredex;

/**
 * Callback that takes the character offset under a touch on a MongolTextView as a plain int.
 */
public interface CursorTouchLocationListener {
    void onTextTouched(int offset);
}
