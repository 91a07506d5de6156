/*
 * Measures, lays out and draws a single child rotated 90 degrees and mirrored horizontally.
 * onMeasure measures the child with the width and height specs swapped. onLayout places the child
 * at the bounds the rotate-and-mirror matrix gives for this view's box. dispatchDraw applies the
 * matching canvas transform, and dispatchTouchEvent maps each touch through the same matrix. Only
 * the first child is measured and laid out.
 */
package com.belredex.belredex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class MongolViewGroup extends ViewGroup {

	public MongolViewGroup(Context context) {
		this(context, null);
	}

	public MongolViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);

		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		// Rotate and mirror the children around the center of this view
		canvas.rotate(-rotationAngle, getWidth() / 2.f, getHeight() / 2.f);
		canvas.scale(-1, 1);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event is moved into child coordinates only for this dispatch and restored
		// afterwards, so callers still see the original location.
		touchPoints[0] = ev.getX();
		touchPoints[1] = ev.getY();
		// rotationMatrix is first set in onLayout, so a touch before the first layout maps through
		// the identity matrix.
		rotationMatrix.mapPoints(mappedTouchPoints, touchPoints);
		ev.setLocation(mappedTouchPoints[0], mappedTouchPoints[1]);

		boolean result = super.dispatchTouchEvent(ev);

		ev.setLocation(touchPoints[0], touchPoints[1]);

		return result;
	}

	public View getView() {
		return getChildAt(0);
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		// Redraws this whole group, because the dirty rect a child reports is in its own unrotated
		// coordinates.
		invalidate();
		return super.invalidateChildInParent(location, dirty);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Child bounds are computed on the first layout and again whenever this group's size
		// changes, and reused otherwise.
		if (needsLayoutRotation || changed) {

			// For a 100 by 300 group, rotating about (50,150) gives x from -100 to 200 and y from
			// 100 to 200. Mirroring about x = 0 then makes childBounds (-200, 100, 100, 200), a
			// 300 by 100 slot.
			viewBounds.set(0, 0, r - l, b - t);
			rotationMatrix.setRotate(rotationAngle, viewBounds.centerX(), viewBounds.centerY());
			rotationMatrix.postScale(-1, 1);
			rotationMatrix.mapRect(rotatedBounds, viewBounds);
			rotatedBounds.round(childBounds);

			needsLayoutRotation = false;
		}

		View view = getView();
		if (view!= null) {
			view.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
		}
	}                                                                                             

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View view = getView();
		if (view == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} 
		else {
			// Width and height are swapped for the rotated child
			measureChild(view, heightMeasureSpec, widthMeasureSpec);
			// The child's height becomes this group's width and its width becomes the height,
			// limited by the specs. A child measured 300 wide and 100 high asks for 100 by 300.
			setMeasuredDimension(resolveSize(view.getMeasuredHeight(), widthMeasureSpec),
					resolveSize(view.getMeasuredWidth(), heightMeasureSpec));
		}
	}

	/**
	 * Only this field sets the angle. onLayout rotates by +angle and dispatchDraw by -angle.
	 */
	private int rotationAngle = 90;
	private final Matrix rotationMatrix = new Matrix();
	private final Rect childBounds = new Rect();
	private final RectF viewBounds = new RectF();
	private final RectF rotatedBounds = new RectF();
	private final float[] touchPoints = new float[2];
	private final float[] mappedTouchPoints = new float[2];
	/**
	 * Starts true so the first onLayout computes childBounds even when changed is false.
	 */
	private boolean needsLayoutRotation = true;
}
