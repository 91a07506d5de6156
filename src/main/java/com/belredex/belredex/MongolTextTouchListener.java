/*
 * Turns a touch on a text widget into a character offset and reports it, on finger down only, to
 * the touch listener of the wrapped MongolTextView.
 */
package com.belredex.belredex;

import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class MongolTextTouchListener implements View.OnTouchListener {
    final MongolTextView textView;

    public MongolTextTouchListener(MongolTextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextView widget = (TextView) v;
        Layout layout = widget.getLayout();
        int x = (int) event.getX();
        int y = (int) event.getY();

        // getLayout is null until the widget has been laid out, so touches before then report
        // nothing.
        if (layout != null) {
            // the text is drawn rotated, so x selects the line and y the position in it
            int line = layout.getLineForVertical(x);
            int offset = layout.getOffsetForHorizontal(line, y);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    textView.touchListener.onTextTouched(offset);
                    break;
            }
        }

        // Returning false leaves the event unconsumed, so the widget's own touch handling still
        // runs.
        return false;
    }
}
