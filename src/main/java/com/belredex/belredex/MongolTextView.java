/*
 * Measures with the width and height specs swapped and draws its layout through a
 * rotate-and-mirror transform, so the text is laid out as if the view were tall and then shown
 * turned; the touch listener is only stored here, for callers to set.
 */
package com.belredex.belredex;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws its text turned, as MongolViewGroup turns its child: rotated 90 degrees and mirrored, so
 * that text lines become top-to-bottom columns running left to right. Width and height are
 * swapped when measuring, so the view grows sideways, and MongolTextTouchListener maps a touch's x
 * to the line and y to the offset in it.
 */
public class MongolTextView extends MongolNonRotatedTextView {

	/**
	 * Told the character offset under each touch down.
	 */
	CursorTouchLocationListener touchListener;

	public MongolTextView(Context context) {
		super(context);
	}

	public MongolTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCursorTouchLocationListener(CursorTouchLocationListener listener) {
		touchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The lines run along the view's height, so the layout width comes from the height spec
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Super measured the unturned size, and swapping the two values makes the view as wide as
		// the layout is tall; for example, a layout 300 wide and 80 tall gives an 80 by 300 view.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Layout x becomes screen y and layout y becomes screen x
		canvas.rotate(90);
		// Together with the rotation this maps layout point (x, y) to screen (y, x); without the
		// mirror the text would land at negative x, off the canvas.
		canvas.scale(1, -1);
		// The layout is drawn directly, since super.onDraw would clip the columns to the view's
		// unturned width; the paint takes the text colour as super.onDraw would set it.
		getPaint().setColor(getCurrentTextColor());
		getLayout().draw(canvas);
		canvas.restore();
	}
}
