/*
 * Main screen listing the Old and New Testament book names from string arrays in two single-choice
 * lists. onCreate first compares the installed version code with the one stored in MyPrefsFile. If
 * they differ, it deletes the two databases and starts DatabaseInitTask to rebuild them. The two
 * lists are then filled, and each scroll position saved by onStop is restored. A popup menu, made
 * of menuLayout and a transparent overlay view, is toggled by menuClick or the hardware menu key
 * and hidden on pause. Its items open the help, search and settings screens.
 */
package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class BooksActivity extends Activity {

	private void resetDataOnVersionChange() {
		// -1 is also the default read from preferences. On a first install nothing is stored, so
		// any real version code differs and the reset runs.
		int curVersionCode = -1;
		try {
			curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Without a version code, no reset is attempted and the stored value is left alone.
			return;
		}
		SharedPreferences appPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		int sharedPrefVersionCode = appPrefs.getInt("version_code", -1);
		// Reset the databases after a program update
		if (curVersionCode != sharedPrefVersionCode) {
			this.getApplicationContext().deleteDatabase("BookDB.db");
			this.getApplicationContext().deleteDatabase("text.db");
			// Start the database init task
			DatabaseInitTask task = new DatabaseInitTask(this);
			task.execute();			
			// The new code is stored right after the task is started, so later launches of the
			// same version skip the reset.
			appPrefs.edit().putInt("version_code", curVersionCode).commit();
		}
	}
	
	/**
	 * Hides both the menu and its overlay. The View argument is unused, so onKeyUp can call this
	 * with null.
	 */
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
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_books);
			
		// Runs before the lists are built, so any database reset begins before a book can be
		// opened.
		resetDataOnVersionChange();
		
		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);
		transparentView = findViewById(R.id.transparent_view);

		Resources res = getResources();
		otBooks = res.getStringArray(R.array.ot_books);
		ntBooks = res.getStringArray(R.array.nt_books);

		otListView = (ListView) findViewById(R.id.ot_ListView);
		ntListView = (ListView) findViewById(R.id.nt_ListView);

		BookListAdapter otBookAdapter = new BookListAdapter(this, BooksActivity.this, otBooks);
		BookListAdapter ntBookAdapter = new BookListAdapter(this, BooksActivity.this, ntBooks);

		otListView.setAdapter(otBookAdapter);
		ntListView.setAdapter(ntBookAdapter);

		otListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ntListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// These are the first visible rows saved by onStop; 0, the top of the list, when nothing
		// has been saved yet.
		final SharedPreferences booksPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);			
		int otScrollPos = booksPrefs.getInt("ot_scroll", 0);
		int ntScrollPos = booksPrefs.getInt("nt_scroll", 0);

		otListView.setSelection(otScrollPos);
		ntListView.setSelection(ntScrollPos);

		otListView.setOnItemClickListener(new OldTestamentItemClickListener(this));
		ntListView.setOnItemClickListener(new NewTestamentItemClickListener(this));		
	}	

	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
       	if (keyCode == KeyEvent.KEYCODE_MENU) {
	       	if (menuLayout.getVisibility() == View.GONE) {
	    		menuLayout.setVisibility(View.VISIBLE);
	    		transparentView.setVisibility(View.VISIBLE);
	    	}
	    	else {
	    		// A second menu key press closes the menu. Returning true below keeps the key from
	    		// reaching the default handling.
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

	@Override
	public void onStop() {
		super.onStop();
		// Records the top visible row, which setSelection in onCreate scrolls back to. For
		// example, 12 reopens the list with its 13th book at the top.
		int otScrollPos = otListView.getFirstVisiblePosition();
		int ntScrollPos = ntListView.getFirstVisiblePosition();

		SharedPreferences booksPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);			
		SharedPreferences.Editor editor = booksPrefs.edit();
		editor.putInt("ot_scroll", otScrollPos);
		editor.putInt("nt_scroll", ntScrollPos);
		editor.commit();
	}
	
	/**
	 * These fields are assigned in onCreate. onKeyUp, onPause and onStop rely on it having run.
	 */
	ListView otListView;
	ListView ntListView;
	String[] otBooks;
	String[] ntBooks;

	LinearLayout menuLayout;
	View transparentView;
	
}
