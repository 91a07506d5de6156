/*
 * Shows the help layout as a title-less screen and finishes whenever it is paused, so it is never
 * resumed.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class HelpDialog extends Activity {
	
	@Override 
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// No TitleBar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.dialog_help);	
	}

	@Override
	public void onPause() {
		super.onPause();
		this.finish();
	}
}
