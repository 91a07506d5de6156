/*
 * Holds one identity conversion and no state, so any String, null included, comes back as the same
 * reference.
 */
package com.belredex.belredex;

/**
 * Turns stored Unicode Mongolian into the text that the app's font draws.
 */
public class TextConverter {

    /**
     * The bundled font shapes Unicode Mongolian itself (joining forms, ZWJ, NNBSP and variation
     * selectors), so the display form is the Unicode text: it is handed on unchanged, footnote
     * markers, digits and ':' included, and converting converted text again changes nothing.
     */
    public String convert(String text) {
        return text;
    }
}
