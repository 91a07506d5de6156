package com.belredex.belredex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows one chapter as a horizontally scrolling MongolTextView. bookId runs 1..67: 1..39 are OT
 * books, 41..67 are NT books, and 40 is never used.
 */
public class VerseTextActivity extends Activity implements View.OnClickListener {

	MongolTextView versesText;
	HorizontalScrollView scroller;
	int bookId;
	int chapter;
	TextConverter textConverter;
	TextView chapterNumberButton;	
	TextView bookLabelButton;
	int footnoteColor;
	LinearLayout menuLayout;
	View transparentView;
	/**
	 * Verse rows of the chapter on screen, replaced by LoadVersesTask on each load. The lookups
	 * stop at the first larger verse number, so they rely on rows being in ascending verse order.
	 */
	ArrayList verses;

	// Number of chapters in each book, indexed by bookId - 1 (bookId 40 is unused)
	private static final int[] CHAPTERS = new int[] { 
		50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42,
		150, 31, 12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14,
		4, -1, 28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 
		13, 5, 5, 3, 5, 1, 1, 1, 22 
	}; 

	// A footnote marker inserted into verse text
	static final String FOOTNOTE_MARKER = String.valueOf('\u1805');

	// Selected offset in verse text
	int selectedOffset = 0; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_verses);

		// Initialize text converter
		textConverter = new TextConverter();

		// Get handle for verse text scroller
		scroller = (HorizontalScrollView) findViewById(R.id.scroller);

		// Get handle for scrollable verse text
		versesText = (MongolTextView) findViewById(R.id.versesText);

		// Apply theme preferences
		applyTheme();

		// For displaying footnote markers in verse text
		footnoteColor = this.getResources().getColor(R.color.footnote_marker_color);

		// Get handle for menuLayout
		menuLayout = (LinearLayout) findViewById(R.id.menuLayout);

		// Get handle for transparentView
		transparentView = findViewById(R.id.transparent_view);

		// Saved state takes priority over the intent, so after rotation the activity keeps the
		// chapter reached with next/previous, not the one it was opened with.
		if (savedInstanceState == null) {
			// Load the specified chapter
			Intent intent = getIntent();
			// If the extras are missing, the activity falls back to book 1, chapter 1.
			bookId = intent.getIntExtra("bookId", 1);
			chapter = intent.getIntExtra("chapter", 1);
		}
		else {
			// Restore selected bookId and chapter after rotation
			bookId = savedInstanceState.getInt("bookId");
			chapter = savedInstanceState.getInt("chapter");
		}

		// Initialize action bar buttons including onClickListeners
		RelativeLayout leftActionBar = (RelativeLayout) findViewById(R.id.leftActionBarLayout);
		RelativeLayout rightActionBar = (RelativeLayout) findViewById(R.id.rightActionBarLayout);

		bookLabelButton = (TextView) findViewById(R.id.tvBookLabelButton);
		// Both labels are set again by showVerses after every load.
		bookLabelButton.setText(getBookName(bookId));
		bookLabelButton.setOnClickListener(this);

		chapterNumberButton = (TextView) findViewById(R.id.tvChapterNumberButton); 
		chapterNumberButton.setText(String.valueOf(chapter));
		chapterNumberButton.setOnClickListener(this);

		// Display verse context menu on long click events
		versesText.setOnLongClickListener(new VerseLongClickListener(this));

		versesText.setOnClickListener(new VerseClickListener(this, leftActionBar, rightActionBar));

		// Defining touch listeners for cursor location
		versesText.setOnTouchListener(new MongolTextTouchListener(versesText));
		// Each reported touch offset is stored in selectedOffset, which both the click and the
		// long-click listeners read.
		versesText.setCursorTouchLocationListener(new CursorPositionListener(this));

		// Load verses for display in scrollable textview
		new LoadVersesTask(this).execute(new Integer[] { bookId, chapter });
	}

	/**
	 * Returns the number of the verse at the given offset, read from the
	 * closest numeric size span before the offset.
	 *
	 * @param offset Offset in verse text
	 * @return Verse number, or 1 if none is found
	 */
	final int getVerseNumber(int offset) {
		// Stays 1 when no size span before the offset parses as a number, for example at offset 0
		// or when only 1.3 label spans precede it.
		int verseNumber = 1;

		SpannedString verseString = new SpannedString(versesText.getText());

		// Get corresponding number (character size modification applied) 
		RelativeSizeSpan[] spans = verseString.getSpans(0, offset, RelativeSizeSpan.class);

		// Only need the one closest to the string just before offset
		for (int i = spans.length - 1; i >= 0; i--) {
			RelativeSizeSpan span = spans[i];
			if (span != null) {
				String spanText = verseString.subSequence(verseString.getSpanStart(span), verseString.getSpanEnd(span) - 1).toString();
				try {
					// Label text fails to parse and is skipped. The first span that parses ends
					// the search.
					verseNumber = Integer.parseInt(spanText);
					break;
				}
				catch (NumberFormatException ex) { }
			}
		}

		return verseNumber;
	}

	/*
	 * Determines whether a footnote icon appears before or after offset in
	 * the verse text.
	 */
	final boolean hasFootnoteAt(int offset) {

		// Searches up to 10 characters on each side of the offset, clamped to the text bounds. For
		// example, offset 50 in a 200-character text searches 40..60.
		boolean hasFootnote = false;

		// Subtract/add 10 spaces to find out if icon is nearby
		int start = offset - 10;
		if (start < 0) {
			start = 0;
		}

		int end = offset + 10;
		if (end > versesText.getText().length()) {
			end = versesText.getText().length();
		}
		
		String searchText = versesText.getText().toString().substring(start, end);

		if (searchText.contains(FOOTNOTE_MARKER)) {
			hasFootnote = true;
			// Side effect: selectedOffset is moved toward the marker, so the getVerseNumber
			// call that follows reads the verse before it.
			selectedOffset = start + searchText.indexOf(FOOTNOTE_MARKER);
		}

		return hasFootnote;
	}

	/*
	 * Returns the footnotes of the given verse, separated by blank lines.
	 */
	String getFootnoteText(int verseId) {

		// Returns "" when the verse has no footnotes or is not in the list. Every row with this
		// verse number is visited, in list order.
		StringBuilder footnoteText = new StringBuilder();

		for (Object verseObj: verses) {
			Verse verse = (Verse) verseObj;
			if (verse.getVerseNumber() == verseId) {
				if (verse.getFootnoteTexts() != null && verse.getFootnoteTexts().size() > 0) {
					int i = 1;
					for (Object footnoteObj: verse.getFootnoteTexts()) {
						String footnote = (String) footnoteObj;
						footnoteText.append(footnote);
						// The blank-line separator goes only between footnotes, never after the
						// last one.
						if (i < verse.getFootnoteTexts().size()) {
							footnoteText.append("\n\n");
						}
						i++;
					}
				}
			}
			else if (verse.getVerseNumber() > verseId) {
				// Break if past desired verses
				break;
			}
		}

		return footnoteText.toString();
	}

	/*
	 * Builds spannable text from a list of verse objects.
	 */
	SpannableStringBuilder buildVerseText(ArrayList verses) {

		SpannableStringBuilder versesString = new SpannableStringBuilder();

		for (Object verseObj: verses) {
			Verse verse = (Verse) verseObj;
			String verseIdString = String.valueOf(verse.getVerseNumber());
			int lineId = verse.getLineId();
			String labelText = verse.getLabelText();
			String verseText;

			// Convert labelText for display
			labelText = textConverter.convert(labelText);

			ArrayList footnotePositions = verse.getFootnotePositions();
			if (footnotePositions != null && footnotePositions.size() > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(verse.getVerseText());
				// Inserting from the last position back keeps earlier positions valid, because
				// each insert shifts only the text after it. With positions 3 and 7, inserting at
				// 7 first leaves index 3 unchanged.
				for (int i = footnotePositions.size() - 1; i >= 0; i--) {
					int position = (int) footnotePositions.get(i);
					// Place footnote symbol into desired location in verse text
					sb.insert(position, FOOTNOTE_MARKER);
				}
				// Convert verseText for display
				verseText = textConverter.convert(sb.toString());
			}
			else {
				verseText = verse.getVerseText();
				// Convert verseText for display
				verseText = textConverter.convert(verseText);
			}

			String title = verse.getFormat();

			// Format codes: null, "" or "m" continue the current line. "p", "q1" and "d" start an
			// indented line. "b" adds only a blank line. "bq1" and "bp" add a blank line and then
			// an indented line. Any other code appends the text with no break.
			if (title == null || title.equals("") || title.equals("m")) {

				if (labelText.length() > 0) {
					if (versesString.length() > 0) {
						versesString.append("\n");
					}
					int start = versesString.length();
					versesString.append(labelText);
					// Labels are drawn at 1.3 size. getVerseNumber skips them because their
					// text does not parse as a number.
					versesString.setSpan(new RelativeSizeSpan(1.3f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				// Only the row with lineId 1 draws the verse number, so a verse split over several
				// rows shows it once.
				if (lineId == 1) {
					if (versesString.length() > 0) {
						versesString.append(" ");
					}
					// Set start location
					int start = versesString.length();
					versesString.append(verseIdString);
					// getVerseNumber strips exactly one character from the end of the span, so
					// each number span must end with this single narrow space.
					versesString.append('\u202F'); // Insert a narrow space
					// Make verse number smaller, but remain on same line, with
					// bottom of numbers aligned to baseline.
					versesString.setSpan(new RelativeSizeSpan(0.6f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				versesString.append(verseText);

			} else {

				if (title.equals("p") || title.equals("q1") || title.equals("d")) {

					if (labelText.length() > 0) {
						if (versesString.length() > 0) {
							versesString.append("\n");
						}
						int start = versesString.length();
						versesString.append(labelText);
						versesString.setSpan(new RelativeSizeSpan(1.3f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					if (versesString.length() > 0) {
						versesString.append("\n");
					}
					versesString.append("\t");
					if (lineId == 1) {
						// Set start location
						int start = versesString.length();
						versesString.append(verseIdString);
						versesString.append('\u202F'); // Insert a narrow space
						// Make verse number smaller, but remain on same line,
						// with bottom of numbers aligned to baseline.
						versesString.setSpan(new RelativeSizeSpan(0.6f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					versesString.append(verseText);

				} else if (title.equals("b")) {

					if (versesString.length() > 0 ) {
						versesString.append("\n");
					}
					// A "b" row adds no label, number or verse text.
					versesString.append("\n");

				} else if (title.equals("bq1") || title.equals("bp")) {

					if (versesString.length() > 0 ) {
						versesString.append("\n");
					}
					versesString.append("\n");
					if (labelText.length() > 0) {
						int start = versesString.length();
						versesString.append(labelText);
						versesString.setSpan(new RelativeSizeSpan(1.3f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						versesString.append("\n");
					}
					versesString.append("\t");
					if (lineId == 1) {
						int start = versesString.length();
						versesString.append(verseIdString);
						versesString.append('\u202F'); // Insert a narrow space
						versesString.setSpan(new RelativeSizeSpan(0.6f), start, versesString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					versesString.append(verseText);
				} else {
					versesString.append(verseText);
				}
			}
		}

		// Process all footnote markers to apply color span effect
		String verseTextString = versesString.toString();
		// Get first instance of marker
		int start = verseTextString.indexOf(FOOTNOTE_MARKER);
		// Indices come from a snapshot string. Adding spans does not change the text, so the
		// indices stay valid inside the loop.
		while (start >= 0) {
			versesString.setSpan(new ForegroundColorSpan(footnoteColor), 
					start, start + FOOTNOTE_MARKER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Get next instance of marker, if exists
			start = verseTextString.indexOf(FOOTNOTE_MARKER, start + 1);
		}

		return versesString;
	}

	/*
	 * Returns name of book given its id.
	 */
	final String getBookName(int bkId) {
		// IDs above 40 index the NT array from 0 (41 maps to 0). Lower IDs index the OT array from
		// 0 (1 maps to 0).
		Resources res = this.getResources();
		if (bkId > 40) {
			return res.getStringArray(R.array.nt_books)[bkId - 41];
		}
		else {
			return res.getStringArray(R.array.ot_books)[bkId - 1];
		}
	}

	/*
	 * Applies user preferences to layout and textview.
	 */
	private void applyTheme() {

		versesText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize());

		// A missing bgcolor means "lightblue". Values not listed fall through to the default
		// colour resources in the last branch.
		SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String bgColor = sharedPreferences.getString("bgcolor", "lightblue");
		if (bgColor.equals("white")) {
			scroller.setBackgroundColor(Color.WHITE);
			versesText.setTextColor(Color.BLACK);
		} else if (bgColor.equals("black")) {
			scroller.setBackgroundColor(Color.BLACK);
			versesText.setTextColor(Color.WHITE);
		} else if (bgColor.equals("lightblue")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.light_blue));
			versesText.setTextColor(Color.BLACK);
		} else if (bgColor.equals("darkblue")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.dark_blue));
			versesText.setTextColor(Color.WHITE);
		} else if (bgColor.equals("pink")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.pink));
			versesText.setTextColor(Color.BLACK);
		} else if (bgColor.equals("purple")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.purple));
			versesText.setTextColor(Color.WHITE);
		} else if (bgColor.equals("gray")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.gray));
			versesText.setTextColor(Color.BLACK);
		} else if (bgColor.equals("green")) {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.green));
			versesText.setTextColor(Color.WHITE);
		} else {
			scroller.setBackgroundColor(this.getResources().getColor(R.color.verses_bg_default_color));
			versesText.setTextColor(this.getResources().getColor(R.color.verses_text_default_color));
		}
	}

	/*
	 * Called on return from the settings activity to apply changed preferences.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 is the request code used by menuSettingsClick. The result code is not checked, so the
		// theme is reapplied however the settings screen closed.
		if (requestCode == 1) {
			applyTheme();
		}
	}

	/*
	 * Save data in Bundle for temporary storage of current bookId and chapter
	 * values before app is terminated temporarily.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState
		savedInstanceState.putInt("bookId", bookId);
		savedInstanceState.putInt("chapter", chapter);
		super.onSaveInstanceState(savedInstanceState);
	}

	private boolean isValidChapter(int bkId, int chap) {
		if (chap < 1) {
			return false;
		}
		else {
			// bkId must already be within 1..67, or the array access throws. CHAPTERS[39] is -1,
			// so no chapter of book 40 is valid.
			return chap > CHAPTERS[bkId - 1] ? false : true;
		}
	}

	private boolean isValidBook(int bkId) {
		// 67 IDs: 39 OT books, 27 NT books, and the unused 40.
		if (bkId < 1 || bkId > 67 || bkId == 40) {
    	return false;
		}
		else {
    	return true;
		}   
	}

	/*
	 * Determines user preferences font size
	 */
	private float getFontSize() {
		// Unknown values keep 18 sp, the medium size.
		float sz = 18.0f;
		SharedPreferences sharedPreferences = this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String fontsize = sharedPreferences.getString("fontsize", "medium");
		if (fontsize.equals("small")) {
			sz = 14.0f;
		} else if (fontsize.equals("medium")) {
			sz = 18.0f;
		} else if (fontsize.equals("large")) {
			sz = 22.0f;
		} else if (fontsize.equals("xlarge")) {
			sz = 32.0f;
		}
		return sz;
	}

	/*
	 * Called when the next chapter button is pressed in the action bar. If at
	 * end of book, loads first chapter in next book. If end of OT, loads first
	 * chapter of NT. Does nothing at the end of the NT.
	 */
	public void nextChapterClick(View view) {
		if (isValidChapter(bookId, chapter + 1)) {
			chapter = chapter + 1;
		}
		else {
    	// One step here plus the one below takes book 39 to 41.
    	if (bookId == 39) {
				// End of OT
				bookId += 1; // Skip the unused bookId 40
    	}
    	// There is no book after 67, so nothing changes and nothing loads.
    	if (isValidBook(bookId + 1)) {
				bookId += 1;
				chapter = 1;
    	}
    	else {
    	  // End of NT
				return;
			}
		}
		// bookId and chapter are changed before the load starts. showVerses reads them back to
		// refresh the labels.
		new LoadVersesTask(this).execute(new Integer[] { bookId, chapter });
	}

	/*
	 * Called when the previous chapter button is pressed in the action bar.
	 */
	public void previousChapterClick(View view) {
		if (chapter - 1 > 0) {
			chapter = chapter - 1;
		}
		else {
    	// One step here plus the one below takes book 41 to 39, landing on its last chapter.
    	if (bookId == 41) {
				// Start of NT
				bookId -= 1; // Skip the unused bookId 40
    	}
    	// Book 1, chapter 1 has nothing before it, so nothing loads.
    	if (bookId - 1 > 0) { 
				bookId -= 1;
				// Set chapter to last chapter in book
				chapter = CHAPTERS[bookId - 1];
    	}
    	else {
	        // Start of OT
	        return;
    	}
		}
		new LoadVersesTask(this).execute(new Integer[] { bookId, chapter });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvBookLabelButton) {
			Intent intent = new Intent(this, BooksActivity.class);
			// CLEAR_TOP returns to an existing BooksActivity in the task and closes the activities
			// above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		else if (v.getId() == R.id.tvChapterNumberButton) {
			finish(); // Return to chapter select view by finishing current view
		}
	}

	/*
	 * Called when the hidden on-screen menu has been clicked that wasn't a menu
	 * button.
	 */
	public void hideMenu(View view) {
		menuLayout.setVisibility(View.GONE);
		transparentView.setVisibility(View.GONE);
	}

	/*
	 * Called when a hardware button (like a tablet's control menu button) has
	 * been clicked.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean res = false;
		// The menu key toggles the same overlay as menuClick and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
				transparentView.setVisibility(View.VISIBLE);
			}
			else {
        hideMenu(null);
			}
			res = true;
		}
		else {
			res =  super.onKeyUp(keyCode, event);
		}
		return res;
	}

	/*
	 * Called upon closing view to restore UI settings.
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Hiding the overlay here means it is always hidden when the activity comes back.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
		}
	}

	/*
	 * Called when the Menu Help button is clicked, which displays the help
	 * dialog box.
	 */
	public void menuHelpClick(View view) {
		Intent intent = new Intent(this, HelpDialog.class);
		startActivity(intent);
	}

	/*
	 * Called when the Menu Verse Search button is clicked, which displays the
	 * verse search box.
	 */
	public void menuSearchClick(View view) {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
	}

	/*
	 * Called when the Menu Settings button is clicked, which sets display 
	 * preferences for this view.
	 */
	public void menuSettingsClick(View view) {

		Intent intent = new Intent(this, SettingsActivity.class);
		startActivityForResult(intent, 1); // Apply theme settings when returned
	}

	/*
	 * Called when the Menu button is clicked; shows or hides the menu.
	 */
	public void menuClick(View view) {
		if (menuLayout.getVisibility() == View.GONE) {
			menuLayout.setVisibility(View.VISIBLE);
			transparentView.setVisibility(View.VISIBLE);
		}
		else {
			menuLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
		}
	}
}
