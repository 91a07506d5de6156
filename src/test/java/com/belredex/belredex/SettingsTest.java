/*
 * Robolectric tests drive the settings screen, the font-size and background-colour dialogs and the
 * reading screen end to end. Each flow taps a row; the open helper checks which activity was
 * started and with which request code, then launches it with that same intent. The choose helper
 * taps a row in the opened activity, requires it to finish, and feeds its result code and intent
 * back to the caller, as Android would on return. Assertions then read stored preferences, labels,
 * backgrounds and text sizes to confirm that each choice was saved and applied.
 */
package com.belredex.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class SettingsTest extends AppTest {

    /** Job 12: the chosen size is stored, labelled and read by the reading screen. */
    @Test
    public void fontSizeChoiceIsStoredAndUsed() {
        SettingsActivity settings = start(SettingsActivity.class);
        // No size is stored in this test before the screen opens, so the label is expected to read
        // Medium and the dialog to have the medium button checked.
        assertEquals("Medium", text(settings, R.id.tvSettingsFontSizeSelected));
        FontSizeDialogActivity dialog = open(settings, R.id.layoutFontSize, 1, FontSizeDialogActivity.class);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbMediumFont)).isChecked());
        choose(settings, dialog, R.id.layoutLargeFont);
        assertEquals("large", prefs().getString("fontsize", null));
        assertEquals("Large", text(settings, R.id.tvSettingsFontSizeSelected));

        VerseTextActivity reading = start(VerseTextActivity.class, verses(1, 1));
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        // The reading screen opens after the choice and picks up the stored "large", which the
        // test expects to give 22 sp; scaledDensity converts that to pixels, so with a density of
        // 2 the size must be 44 px.
        assertEquals(22 * sp, reading.versesText.getTextSize(), 0.01);
    }

    @Test
    public void eachFontSizeRowReturnsItsSize() {
        // The three arrays run in parallel, so index 1 pairs the large row with rbLargeFont and
        // "large".
        int[] rows = {R.id.layoutExtraLargeFont, R.id.layoutLargeFont, R.id.layoutMediumFont, R.id.layoutSmallFont};
        int[] buttons = {R.id.rbExtraLargeFont, R.id.rbLargeFont, R.id.rbMediumFont, R.id.rbSmallFont};
        String[] sizes = {"xlarge", "large", "medium", "small"};
        for (int i = 0; i < rows.length; i++) {
            // A fresh dialog is started on each pass because a tap finishes the dialog with its
            // result.
            FontSizeDialogActivity dialog = start(FontSizeDialogActivity.class);
            dialog.findViewById(rows[i]).performClick();
            for (int b = 0; b < buttons.length; b++) {
                // Exactly one button may be checked, the one at the tapped index.
                assertEquals(b == i, ((RadioButton) dialog.findViewById(buttons[b])).isChecked());
            }
            assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
            assertEquals(sizes[i], shadowOf(dialog).getResultIntent().getStringExtra("result"));
        }
        FontSizeDialogActivity dialog = start(FontSizeDialogActivity.class);
        // A value of 5 leaves the dialog open, while 0 finishes it with a cancelled result.
        dialog.finishWithFontSize(5);
        assertFalse(dialog.isFinishing());
        dialog.finishWithFontSize(0);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }

    /** Job 13: the chosen colour is stored, shown and taken by the reading screen on return. */
    @Test
    public void backgroundColourIsStoredAndTakenOnReturn() {
        VerseTextActivity reading = start(VerseTextActivity.class, verses(1, 1));
        SettingsActivity settings = open(reading, R.id.menuSettings, 1, SettingsActivity.class);
        BackgroundColorDialogActivity dialog = open(settings, R.id.layoutBgColor, 2, BackgroundColorDialogActivity.class);
        choose(settings, dialog, R.id.rlBgColorGreen);
        assertEquals("green", prefs().getString("bgcolor", null));
        assertEquals(R.drawable.settings_bg_green_normal,
                shadowOf(settings.findViewById(R.id.vSettingsBgColor).getBackground()).getCreatedFromResId());

        // Tapping back finishes settings, and its result reaches the reading screen, which must
        // then show the green background with white text.
        choose(reading, settings, R.id.back);
        assertEquals(context.getResources().getColor(R.color.green), ((ColorDrawable) reading.scroller.getBackground()).getColor());
        assertEquals(Color.WHITE, reading.versesText.getCurrentTextColor());
    }

    @Test
    public void storedSettingsShowWhenOpened() {
        // commit writes synchronously, so the values are in place before the settings screen reads
        // them on creation.
        prefs().edit().putString("fontsize", "xlarge").putString("bgcolor", "purple").commit();
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals("Extra large", text(settings, R.id.tvSettingsFontSizeSelected));
        assertEquals(R.drawable.settings_bg_purple_normal,
                shadowOf(settings.findViewById(R.id.vSettingsBgColor).getBackground()).getCreatedFromResId());
        FontSizeDialogActivity dialog = start(FontSizeDialogActivity.class);
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbExtraLargeFont)).isChecked());
        assertFalse(((RadioButton) dialog.findViewById(R.id.rbMediumFont)).isChecked());
    }

    /** Job 14 */
    @Test
    public void aboutOpensHelpAndBackCloses() {
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.layoutAbout).performClick();
        follow(settings, HelpDialog.class);
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    /** Taps the row, which must start the given type for the request code, and opens it. */
    private static <T extends Activity> T open(Activity caller, int row, int requestCode, Class<T> type) {
        caller.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // The opened activity keeps the recorded intent, which choose later hands back so that the
        // caller's shadow can match the pending request.
        return start(type, request.intent);
    }

    /** Taps the row of the opened activity and hands its result back to its caller. */
    private static void choose(Activity caller, Activity opened, int row) {
        opened.findViewById(row).performClick();
        assertTrue(opened.isFinishing());
        // The caller's shadow uses the intent to find the request code it recorded, then delivers
        // the result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }
}
