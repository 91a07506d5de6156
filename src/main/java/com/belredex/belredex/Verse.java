/*
 * Holds one row of chapter text as plain mutable fields: verse number, line id, label, format code
 * and verse text, plus optional footnotes. Footnote positions and texts sit in two parallel lists
 * that addFootnote keeps in step, so index i in one list matches index i in the other.
 */
package com.belredex.belredex;

import java.util.ArrayList;

public class Verse {

	private int verseNumber;
	private int lineId;
	private int bookId;
	private String labelText;
	private int chapter;
	private String verseText;
	/**
	 * Both footnote lists stay null until the first addFootnote call, so callers of the getters
	 * must handle null.
	 */
	private ArrayList footnoteTexts;
	private ArrayList footnotePositions;
	private String format;

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void addFootnote(int position, String footnoteText) {
		// Creating both lists together keeps their indexes aligned.
		if (footnotePositions == null || footnoteTexts == null) {
			footnotePositions = new ArrayList();
			footnoteTexts = new ArrayList();
		}
		footnotePositions.add(position);
		footnoteTexts.add(footnoteText);
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	public int getChapter() {
		return chapter;
	}

	public void setVerseText(String text) {
		this.verseText = text;
	}

	public void setChapter(int chapter) {
		this.chapter = chapter;
	}

	public int getVerseNumber() {
		return verseNumber;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setVerseNumber(int verseNumber) {
		this.verseNumber = verseNumber;
	}

	public int getLineId() {
		return lineId;
	}

	public void setLineId(int lineId) {
		this.lineId = lineId;
	}

	public String getLabelText() {
		return labelText;
	}

	public String getVerseText() {
		return verseText;
	}

	public ArrayList getFootnoteTexts() {
		return footnoteTexts;
	}

	public ArrayList getFootnotePositions() {
		return footnotePositions;
	}

	public String getFormat() {
		return format;
	}
}
