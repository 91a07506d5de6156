/*
 * A TextView that sets its typeface to the mirrored Mongolian font in the app's assets from each
 * of its three constructors.
 */
package com.belredex.belredex;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MongolNonRotatedTextView extends TextView {

	public MongolNonRotatedTextView(Context context) {
		super(context);
		applyTypeface();
	}

	public MongolNonRotatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface();
	}

	public MongolNonRotatedTextView(Context context, AttributeSet attrs, int defStyle) {	
		super(context, attrs, defStyle);
		applyTypeface();
	}

	private void applyTypeface() {
		// A new Typeface is loaded from the asset every time a view is constructed.
		Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MongolChagaanMirrored.ttf");
		setTypeface(typeface);
	}
}
