/*
 * Shows a grid of chapter numbers for one book and opens VerseTextActivity for the chosen chapter.
 * onCreate reads the testament, book number and book name from the starting intent. It takes the
 * chapter count from one of two tables and gives it to ChapterNumberAdapter, while
 * ChapterClickListener handles taps on grid items. onClick finishes when the book label is tapped;
 * for any other view, it treats the view id minus 2000 as the chapter. The same popup menu as the
 * book list is toggled by menuClick or the menu key and hidden on pause.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChapterNumberActivity extends Activity implements View.OnClickListener {

	public void hideMenu(View v) {
		menuLayout.setVisibility(View.GONE);
		transparentView.setVisibility(View.GONE);
	}
	
	public void menuClick(View v) {
		if (menuLayout.getVisibility() == View.GONE) {
			menuLayout.setVisibility(View.VISIBLE);
			transparentView.setVisibility(View.VISIBLE);
		}
		else {
			menuLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
		}
		
	}
	
	public void menuHelpClick(View v) { 
		startActivity(new Intent(this, HelpDialog.class));
	}

	public void menuSearchClick(View v) { 
		startActivity(new Intent(this, SearchActivity.class)); 
	}
	
	public void menuSettingsClick(View v) {
		startActivity(new Intent(this, SettingsActivity.class));
	}	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.flBookLabelButton) {
			// Tapping the book label returns to the previous screen.
			this.finish();
		}
		else {
			v.setFocusableInTouchMode(true);
			v.requestFocus();
	    	    
			// A chapter view with id 2003 opens chapter 3. Both extras are ints, as VerseTextActivity
			// reads them.
			Intent i = new Intent(v.getContext(), VerseTextActivity.class);
			i.putExtra("bookId", bookNumber);
			// Chapter buttons have ids offset by 2000
			i.putExtra("chapter", v.getId() - 2000);
			startActivity(i);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	
		setContentView(R.layout.activity_chapters);

		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
		transparentView = findViewById(R.id.transparent_view);

		Intent i = getIntent();
		String testament = i.getStringExtra("testament");
		// Book numbers run across both testaments: the Old Testament table covers books 1 to 39,
		// and the New Testament table covers books 41 to 67.
		bookNumber = i.getIntExtra("bookId", 0);
		bookName = i.getStringExtra("bookName");

		TextView bookLabelButton = (TextView) findViewById(R.id.tvBookLabelButton);
		bookLabelButton.setText(bookName);

		FrameLayout bookLabelButtonFrameLayout = (FrameLayout) findViewById(R.id.flBookLabelButton);
		bookLabelButtonFrameLayout.setOnClickListener(this);

		int numberOfChapters = 1;

		// Old Testament book n uses index n - 1, so book 1 gives 50 chapters. New Testament book
		// 41 uses index 0 and gets 28. Any other testament value keeps a single chapter.
		if (testament.equals("old")) {
			numberOfChapters = oldTestamentChapterCounts[bookNumber- 1];
		} 
		else if (testament.equals("new")) {
			numberOfChapters = newTestamentChapterCounts[bookNumber - 41];
		}

		GridView chapterGrid = (GridView) findViewById(R.id.gvChapterNumbers);
		chapterGrid.setAdapter(new ChapterNumberAdapter(this, this, numberOfChapters));
		
		chapterGrid.setOnItemClickListener(new ChapterClickListener(this));
	}

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       	if (keyCode == KeyEvent.KEYCODE_MENU) {
	       	if (menuLayout.getVisibility() == View.GONE) {
	    		menuLayout.setVisibility(View.VISIBLE);
	    		transparentView.setVisibility(View.VISIBLE);
	    	}
	    	else {
	    		hideMenu(null);
	    	}
       		return true;
        }
        return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onPause() {		
		super.onPause();
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
		}
	}	
	
	LinearLayout menuLayout;
	View transparentView;
	
	/**
	 * Overwritten from the intent in onCreate, then passed on to VerseTextActivity as bookId.
	 */
	int bookNumber = 1;
	String bookName;

	/**
	 * 39 entries, indexed by bookNumber - 1.
	 */
	private static final int[] oldTestamentChapterCounts = {
		50, 40, 27, 36, 34, 24, 21, 4, 31,
		24, 22, 25, 29, 36, 10, 13, 10, 42,
		150, 31, 12, 8, 66, 52, 5, 48, 12,
		14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4};

	/**
	 * 27 entries, indexed by bookNumber - 41, so the last valid id is 67.
	 */
	private static final int[] newTestamentChapterCounts = {
		28, 16, 24, 21, 28, 16, 16, 13, 6,
		6, 4, 4, 5, 3, 6, 4, 3, 1, 13, 5,
		5, 3, 5, 1, 1, 1, 22};
}
