/*
 * Lets the user pick one of eight background colours on a title-less screen and hands the choice
 * back to the activity that started it. onCreate inflates dialog_bg_color and registers this
 * activity as the click listener on each of the eight colour rows. onClick maps the tapped row's
 * id to a lowercase colour keyword, returns it in the "result" extra with RESULT_OK and finishes.
 * onPause also finishes, so leaving the screen any other way returns no colour.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

public class BackgroundColorDialogActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent resultIntent = new Intent();
		// Each case stores a keyword the caller must recognise. A view without one of these ids
		// matches no case, so nothing is returned and the screen stays open.
		switch (v.getId()) {
			case R.id.rlBgColorWhite:
				resultIntent.putExtra("result", "white");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorBlack:
				resultIntent.putExtra("result", "black");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorLightBlue:
				resultIntent.putExtra("result", "lightblue");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorDarkBlue:
				resultIntent.putExtra("result", "darkblue");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorPink:
				resultIntent.putExtra("result", "pink");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorPurple:
				resultIntent.putExtra("result", "purple");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorGray:
				resultIntent.putExtra("result", "gray");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
			case R.id.rlBgColorGreen:
				resultIntent.putExtra("result", "green");
				setResult(Activity.RESULT_OK, resultIntent);
				this.finish();
				break;
		}
	}
	
	@Override 
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		// Set up the layout view
		setContentView(R.layout.dialog_bg_color);
		
		// Each cast assumes the id in dialog_bg_color is a RelativeLayout. An id missing from the
		// layout gives null, and registering the listener below then throws.
		RelativeLayout layoutBgColorWhite = (RelativeLayout) findViewById(R.id.rlBgColorWhite);
		RelativeLayout layoutBgColorBlack = (RelativeLayout) findViewById(R.id.rlBgColorBlack);
		RelativeLayout layoutBgColorLightBlue = (RelativeLayout) findViewById(R.id.rlBgColorLightBlue);
		RelativeLayout layoutBgColorDarkBlue = (RelativeLayout) findViewById(R.id.rlBgColorDarkBlue);
		RelativeLayout layoutBgColorPink = (RelativeLayout) findViewById(R.id.rlBgColorPink);
		RelativeLayout layoutBgColorPurple = (RelativeLayout) findViewById(R.id.rlBgColorPurple);
		RelativeLayout layoutBgColorGray = (RelativeLayout) findViewById(R.id.rlBgColorGray);
		RelativeLayout layoutBgColorGreen = (RelativeLayout) findViewById(R.id.rlBgColorGreen);

		layoutBgColorWhite.setOnClickListener(this);
		layoutBgColorBlack.setOnClickListener(this);
		layoutBgColorLightBlue.setOnClickListener(this);
		layoutBgColorDarkBlue.setOnClickListener(this);
		layoutBgColorPink.setOnClickListener(this);
		layoutBgColorPurple.setOnClickListener(this);
		layoutBgColorGray.setOnClickListener(this);
		layoutBgColorGreen.setOnClickListener(this);

	}
	
	/**
	 * No result has been set on this path, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.finish();
	}
}
