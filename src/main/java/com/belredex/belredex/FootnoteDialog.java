package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

// Activity to show in a dialog a footnote passed in the intent
public class FootnoteDialog extends Activity {
	
	@Override 
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		// Set up the layout view
		setContentView(R.layout.dialog_footnote);
		Intent i = getIntent();
		String footnote = i.getStringExtra("footnote");
		TextView footnoteTextView = (TextView)findViewById(R.id.tvFoornoteDialog);
		footnoteTextView.setText(footnote);
	}

	/**
	 * Finishing on pause keeps the footnote dialog out of the back stack once the user leaves.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.finish();
	}
}
