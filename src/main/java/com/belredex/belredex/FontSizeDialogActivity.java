/*
 * Title-less screen for choosing one of four font sizes. onCreate reads the saved "fontsize"
 * preference, defaulting to "medium", and checks the matching radio button. It then attaches a
 * listener to each row's layout, passing it this activity and all four buttons. finishWithFontSize
 * turns a size code into the keyword returned in the "result" extra and finishes. onPause also
 * finishes, so the screen is never resumed.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class FontSizeDialogActivity extends Activity { 

	/**
	 * Codes 4 down to 1 return RESULT_OK with "xlarge", "large", "medium" or "small". Code 0
	 * returns RESULT_CANCELED with no extra. Any other code returns without finishing.
	 */
	protected void finishWithFontSize(int size) {
		Intent resultIntent = new Intent();
		if (size == 4) {
			resultIntent.putExtra("result", "xlarge");
			setResult(Activity.RESULT_OK, resultIntent);
			this.finish();
		}
		else if (size == 3) {
			resultIntent.putExtra("result", "large");
			setResult(Activity.RESULT_OK, resultIntent);
			this.finish();
		}
		else if (size == 2) {
			resultIntent.putExtra("result", "medium");
			setResult(Activity.RESULT_OK, resultIntent);
			this.finish();
		}
		else if (size == 1) {
			resultIntent.putExtra("result", "small");
			setResult(Activity.RESULT_OK, resultIntent);
			this.finish();
		}
		else if (size == 0) {
			setResult(Activity.RESULT_CANCELED, resultIntent);
			this.finish();			
		}
	}
	
	@Override 
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Remove the title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set up the layout
		setContentView(R.layout.dialog_fontsize);

		RadioButton extraLargeFontButton = (RadioButton) findViewById(R.id.rbExtraLargeFont);
		RadioButton largeFontButton = (RadioButton) findViewById(R.id.rbLargeFont);
		RadioButton mediumFontButton = (RadioButton) findViewById(R.id.rbMediumFont);
		RadioButton smallFontButton = (RadioButton) findViewById(R.id.rbSmallFont);	

		SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// These keywords match the ones finishWithFontSize returns. If the stored value is
		// unrecognised, every button keeps the checked state the layout gave it.
		String fontSize = prefs.getString("fontsize", "medium");
		
		if (fontSize.equals("small")) {
			extraLargeFontButton.setChecked(false);
			largeFontButton.setChecked(false);
			mediumFontButton.setChecked(false);
			smallFontButton.setChecked(true);
		}
		else if (fontSize.equals("medium")) {
			extraLargeFontButton.setChecked(false);
			largeFontButton.setChecked(false);
			mediumFontButton.setChecked(true);
			smallFontButton.setChecked(false);
		}
		else if (fontSize.equals("large")) {
			extraLargeFontButton.setChecked(false);
			largeFontButton.setChecked(true);
			mediumFontButton.setChecked(false);
			smallFontButton.setChecked(false);
		} 
		else if (fontSize.equals("xlarge")) {
			extraLargeFontButton.setChecked(true);
			largeFontButton.setChecked(false);
			mediumFontButton.setChecked(false);
			smallFontButton.setChecked(false);
		}
		
		// The whole row is clickable, not only its radio button. Each listener gets the four
		// buttons in the order extra large, large, medium, small.
		RelativeLayout layoutLargestFont = (RelativeLayout) findViewById(R.id.layoutExtraLargeFont);
        layoutLargestFont.setOnClickListener(new FontSizeLargestListener(this, extraLargeFontButton, largeFontButton, mediumFontButton, smallFontButton));

        RelativeLayout layoutLargeFont = (RelativeLayout) findViewById(R.id.layoutLargeFont);
        layoutLargeFont.setOnClickListener(new FontSizeLargeListener(this, extraLargeFontButton, largeFontButton, mediumFontButton, smallFontButton));

        RelativeLayout layoutMediumFont = (RelativeLayout) findViewById(R.id.layoutMediumFont);
        layoutMediumFont.setOnClickListener(new FontSizeMediumListener(this, extraLargeFontButton, largeFontButton, mediumFontButton, smallFontButton));

        RelativeLayout layoutSmallFont = (RelativeLayout) findViewById(R.id.layoutSmallFont);
        layoutSmallFont.setOnClickListener(new FontSizeSmallListener(this, extraLargeFontButton, largeFontButton, mediumFontButton, smallFontButton));        

	}
	
	/**
	 * No result is set on this path, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.finish();
	}
}
