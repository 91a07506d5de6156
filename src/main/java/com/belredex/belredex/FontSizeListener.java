package com.belredex.belredex;

/**
 * Callback that takes the selected font size as a plain int.
 */
public interface FontSizeListener {
    void onFontSizeSelected(int fontSize);
}
