/*
 * Tests the reading path: grid cell to verse text, how verse rows become one spanned string with
 * numbers, tabs, blank lines and coloured footnote markers, footnote lookup by text offset,
 * chapter turning across book and testament ends, taps and long presses on the turned text,
 * sharing a verse as a PNG, and the turned views themselves. Taps are built by converting a text
 * offset into the rotated view's coordinates. Expected strings are built from the activity's own
 * Verse rows, not from fixed text.
 */
package com.belredex.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics: the touch mapping reads real text measures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest extends AppTest {

    /** Job 3: a grid cell opens its chapter, in the formats that its rows give; the labels lead back. */
    @Test
    public void gridCellOpensTheChapterText() {
        Intent genesis = new Intent(context, ChapterNumberActivity.class).putExtra("testament", "old").putExtra("bookId", 1);
        ChapterNumberActivity grid = start(ChapterNumberActivity.class, genesis);
        // Cell 1 is chapter 2, because the adapter shows position + 1.
        click((GridView) grid.findViewById(R.id.gvChapterNumbers), 1);
        VerseTextActivity chapter = follow(grid, VerseTextActivity.class);
        assertEquals(books(R.array.ot_books)[0], text(chapter, R.id.tvBookLabelButton));
        assertEquals("2", text(chapter, R.id.tvChapterNumberButton));
        // m with a label, p, b, bp, q1 and d
        assertEquals(label(chapter, 0) + " 1\u202F" + row(chapter, 0) + "\n\t2\u202F" + row(chapter, 1) + "\n\n"
                + "\n\n\t3\u202F" + row(chapter, 3) + "\n\t4\u202F" + row(chapter, 4) + "\n\t5\u202F" + row(chapter, 5),
                chapter.versesText.getText().toString());

        // The book label returns to the book list with FLAG_ACTIVITY_CLEAR_TOP, while the chapter
        // label only finishes, uncovering the grid.
        chapter.bookLabelButton.performClick();
        assertTrue((started(chapter, BooksActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        chapter.chapterNumberButton.performClick();
        assertTrue(chapter.isFinishing());

        // the grid's own click handler takes a chapter view whose id is 2000 + chapter
        View three = new View(grid);
        three.setId(2003);
        // The view is built by the test and never attached to the grid, so the chapter can come
        // only from its id.
        grid.onClick(three);
        assertEquals("3", text(follow(grid, VerseTextActivity.class), R.id.tvChapterNumberButton));
    }

    @Test
    public void footnoteMarkersAndSplitVerses() {
        VerseTextActivity genesis = start(VerseTextActivity.class, verses(1, 1));
        String text = genesis.versesText.getText().toString();
        // Rows index the activity's verses list, not verse numbers: verse 4 takes rows 3 and 4, so
        // row 5 is verse 5.
        String two = row(genesis, 1);
        String five = row(genesis, 5);
        // Each number is followed by U+202F; one marker goes into verse 2 after its 27th
        // character, and verse 5 gets two, after characters 21 and 54.
        assertTrue(text.startsWith(label(genesis, 0) + " 1\u202F" + row(genesis, 0) + " 2\u202F"
                + two.substring(0, 27) + MARKER + two.substring(27) + "\n\t3\u202F"));
        // the second row of verse 4 carries no number
        assertTrue(text.contains(" 4\u202F" + row(genesis, 3) + row(genesis, 4) + " 5\u202F"));
        assertTrue(text.endsWith(five.substring(0, 21) + MARKER + five.substring(21, 54) + MARKER + five.substring(54)));

        Spanned spanned = (Spanned) genesis.versesText.getText();
        ForegroundColorSpan[] colours = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // Three spans for three markers, each covering exactly the marker and coloured from
        // footnote_marker_color, so no other text is tinted.
        assertEquals(3, colours.length);
        for (ForegroundColorSpan colour : colours) {
            assertEquals(MARKER, text.substring(spanned.getSpanStart(colour), spanned.getSpanEnd(colour)));
            assertEquals(context.getResources().getColor(R.color.footnote_marker_color), colour.getForegroundColor());
        }
    }

    @Test
    public void footnoteLookupAroundTheOffset() {
        VerseTextActivity genesis = start(VerseTextActivity.class, verses(1, 1));
        String text = genesis.versesText.getText().toString();
        // The second marker overall is the first of the two in verse 5.
        int fifth = text.indexOf(MARKER, text.indexOf(MARKER) + 1);
        // Six characters past the marker still counts as on it, and the lookup records the
        // marker's own offset in selectedOffset.
        assertTrue(genesis.hasFootnoteAt(fifth + 6));
        assertEquals(fifth, genesis.selectedOffset);
        // getVerseNumber maps a text offset back to its verse, so the marker's offset gives 5.
        assertEquals(5, genesis.getVerseNumber(fifth));
        // Verse 5's two footnotes come back as one string with a blank line between them; a verse
        // with none gives the empty string, not null.
        assertEquals("ᠨᠠᠷᠠᠨ\u202Fᠤ ᠭᠡᠷᠡᠯ\n\nᠰᠠᠷᠠᠨ\u202Fᠤ ᠴᠠᠭ", genesis.getFootnoteText(5));
        assertEquals("", genesis.getFootnoteText(3));

        // Thirty characters into verse 3, clear of any marker.
        int three = text.indexOf("\t3\u202F") + 30;
        assertFalse(genesis.hasFootnoteAt(three));
        assertEquals(3, genesis.getVerseNumber(three));
        // the section label before verse 1 is no number
        assertEquals(1, genesis.getVerseNumber(3));
    }

    /** Job 4: across the testaments' ends, and kept through a rotation. */
    @Test
    public void nextAndPreviousCrossFromMalachiToMatthew() {
        ActivityController<VerseTextActivity> screen = Robolectric.buildActivity(VerseTextActivity.class, verses(39, 4)).setup();
        idle();
        VerseTextActivity chapter = screen.get();
        // Next from 39:4 lands on 41:1, skipping 40; the same activity updates its ids, labels and
        // text in place.
        chapter.findViewById(R.id.next).performClick();
        idle();
        assertEquals(41, chapter.bookId);
        assertEquals(1, chapter.chapter);
        assertEquals(books(R.array.nt_books)[0], text(chapter, R.id.tvBookLabelButton));
        assertEquals("1", text(chapter, R.id.tvChapterNumberButton));
        // Row 2 of the new chapter must appear, which shows the verse text was replaced.
        assertTrue(chapter.versesText.getText().toString().contains(row(chapter, 2)));

        chapter.findViewById(R.id.previous).performClick();
        idle();
        assertEquals(39, chapter.bookId);
        assertEquals(4, chapter.chapter);
        // recreate() rebuilds the activity as a rotation does, and the new instance must show the
        // same chapter as before.
        screen.recreate();
        idle();
        assertEquals(39, screen.get().bookId);
        assertEquals(4, screen.get().chapter);
    }

    @Test
    public void turningStopsAtTheEndsAndCrossesBooks() {
        VerseTextActivity first = start(VerseTextActivity.class, verses(1, 1));
        // The turning methods are called with a null view here; at 1:1 previous changes nothing,
        // and at 67:22 next changes nothing.
        first.previousChapterClick(null);
        assertEquals(1, first.bookId);
        assertEquals(1, first.chapter);
        VerseTextActivity last = start(VerseTextActivity.class, verses(67, 22));
        last.nextChapterClick(null);
        assertEquals(67, last.bookId);
        assertEquals(22, last.chapter);

        VerseTextActivity genesis = start(VerseTextActivity.class, verses(1, 50));
        // From chapter 50 of book 1 next goes to 2:1, and previous from there returns to chapter
        // 50, not to chapter 1.
        genesis.nextChapterClick(null);
        assertEquals(2, genesis.bookId);
        assertEquals(1, genesis.chapter);
        genesis.previousChapterClick(null);
        assertEquals(1, genesis.bookId);
        assertEquals(50, genesis.chapter);
    }

    /** Job 5: a tap by a marker opens that verse's footnotes; elsewhere it toggles the bars. */
    @Test
    public void tapByAMarkerOpensItsFootnote() {
        VerseTextActivity genesis = start(VerseTextActivity.class, verses(1, 1));
        String text = genesis.versesText.getText().toString();
        // Two characters before the first marker is close enough to open verse 2's footnote;
        // follow() fails unless FootnoteDialog was started.
        tap(genesis.versesText, text.indexOf(MARKER) - 2);
        FootnoteDialog footnote = follow(genesis, FootnoteDialog.class);
        assertEquals("ᠡᠪᠡᠰᠦ ᠬᠣᠣᠰᠣᠨ", text(footnote, R.id.tvFoornoteDialog));

        View left = genesis.findViewById(R.id.leftActionBarLayout);
        View right = genesis.findViewById(R.id.rightActionBarLayout);
        // A tap away from every marker starts nothing and hides both action bars; the same tap
        // again shows them, so each such tap toggles.
        tap(genesis.versesText, text.indexOf("\t3\u202F") + 30);
        assertNull(shadowOf(genesis).getNextStartedActivity());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, right.getVisibility());
        tap(genesis.versesText, text.indexOf("\t3\u202F") + 30);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    /** Job 6: a long press on a verse of two rows, then Share. */
    @Test
    public void longPressSharesTheVerseAsAPicture() throws Exception {
        VerseTextActivity genesis = start(VerseTextActivity.class, verses(1, 1));
        String text = genesis.versesText.getText().toString();
        // The down event records the touched offset, ten characters into verse 4, and the long
        // click uses that verse.
        press(genesis.versesText, text.indexOf(" 4\u202F") + 10, MotionEvent.ACTION_DOWN);
        genesis.versesText.performLongClick();
        Intent menu = started(genesis, VerseContextMenuDialog.class);
        String reference = books(R.array.ot_books)[0] + " 1:4";
        assertEquals(reference, menu.getStringExtra("reference"));
        // Verse 4's two rows are sent joined by one space, with a reference of book name, chapter
        // and verse.
        assertEquals(row(genesis, 3) + " " + row(genesis, 4), menu.getStringExtra("verse_text"));

        VerseContextMenuDialog dialog = start(VerseContextMenuDialog.class, menu);
        assertEquals(reference, text(dialog, R.id.tvDialogVerseReference));
        // Share writes the picture to image.png in the external cache dir, wraps an ACTION_SEND in
        // a chooser and finishes the dialog.
        dialog.findViewById(R.id.rlDialogShare).performClick();
        Intent chooser = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri's path must be the file's own path.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(context.getExternalCacheDir(), "image.png"), image);
        byte[] png = Files.readAllBytes(image.toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Only a lower bound on the height is checked; the width is not.
        assertTrue(picture.getHeight() >= 600);
        assertTrue(dialog.isFinishing());
    }

    /** Job 15: lines become columns, top to bottom, left to right, drawn whole. */
    @Test
    public void mongolViewsTurnLinesIntoColumns() {
        // The first line is long enough to be checked along its length; the second, after the
        // newline, is much shorter.
        String lines = "ᠪᠤᠷᠬᠠᠨ ᠭᠡᠷᠡᠯ ᠪᠣᠯᠲᠤᠭᠠᠢ ᠬᠡᠮᠡᠨ ᠵᠠᠷᠯᠢᠭ ᠪᠣᠯᠪᠠᠢ\nᠡᠳᠦᠷ";
        MongolTextView turned = new MongolTextView(context);
        turned.setText(lines);
        Bitmap picture = draw(turned);
        Layout layout = turned.getLayout();
        // The view is as wide as the layout is tall and as tall as it is wide, the swap that
        // onMeasure makes.
        assertEquals(layout.getHeight(), turned.getWidth());
        assertEquals(layout.getWidth(), turned.getHeight());
        assertColumns(picture, layout.getLineBottom(0), (int) layout.getLineWidth(0));

        MongolViewGroup group = new MongolViewGroup(context);
        MongolNonRotatedTextView child = new MongolNonRotatedTextView(context);
        child.setText(lines);
        group.addView(child);
        picture = draw(group);
        // The group turns an ordinary child, so the group's width is the child's height.
        assertEquals(child.getHeight(), group.getWidth());
        assertColumns(picture, child.getLayout().getLineBottom(0), (int) child.getLayout().getLineWidth(0));
        // a new size, as on a rotation, turns the child's bounds anew
        group.layout(0, 0, group.getWidth() + 40, group.getHeight());
        // After the new layout the child's height follows the group's width, now 40 more than
        // before.
        assertEquals(group.getWidth(), child.getHeight());
    }

    /** The first line is the left column and runs down its whole length; the second is short. */
    private static void assertColumns(Bitmap picture, int firstColumnWidth, int firstLineLength) {
        // left is the lowest inked row in the first column's x range; right is the lowest in the
        // rest of the picture.
        int left = lowestInk(picture, 0, firstColumnWidth);
        int right = lowestInk(picture, firstColumnWidth, picture.getWidth());
        assertTrue(left > firstLineLength * 9 / 10);
        // right must be positive, so a column without ink (-1) fails, and the short second line
        // must end above half the first one's depth.
        assertTrue(right > 0 && right < left / 2);
    }

    private static int lowestInk(Bitmap picture, int fromX, int toX) {
        // Scans from the bottom row up and returns the first y with a drawn pixel in [fromX, toX),
        // or -1 when the band has none.
        for (int y = picture.getHeight() - 1; y >= 0; y--) {
            for (int x = fromX; x < toX; x++) {
                // The top byte is alpha; a new ARGB_8888 bitmap starts transparent, so nonzero
                // alpha means something was drawn there.
                if (picture.getPixel(x, y) >>> 24 != 0) {
                    return y;
                }
            }
        }
        return -1;
    }

    private static Bitmap draw(View view) {
        // UNSPECIFIED in both directions lets the view take its size from its content.
        int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(any, any);
        // Laid out at its measured size so that getWidth and getHeight are set before the bitmap
        // is sized from them.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** A tap at the offset, where the turned text shows it: x picks the column, y the place in it. */
    private static void tap(MongolTextView view, int offset) {
        // A down and an up at the same point; idle() then runs what the tap posted, such as a
        // dialog start.
        press(view, offset, MotionEvent.ACTION_DOWN);
        press(view, offset, MotionEvent.ACTION_UP);
        idle();
    }

    private static void press(MongolTextView view, int offset, int action) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Lines are columns, so x is the middle of the offset's line across its top and bottom; y
        // is the offset's position along the line plus one pixel, to land inside the character.
        float x = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        float y = layout.getPrimaryHorizontal(offset) + 1;
        // The event goes through the view's own touch handling as a real touch would, with both
        // times and the meta state at 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static String row(VerseTextActivity chapter, int index) {
        // verses is cast per element; its rows are in text order, and the index is not the verse
        // number.
        return ((Verse) chapter.verses.get(index)).getVerseText();
    }

    private static String label(VerseTextActivity chapter, int index) {
        return ((Verse) chapter.verses.get(index)).getLabelText();
    }
}
