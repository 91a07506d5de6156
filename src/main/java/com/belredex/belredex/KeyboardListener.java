/*
 * Callback through which the keyboard fragment hands each entered character to its host.
 */
package com.belredex.belredex;

public interface KeyboardListener {
    void onCharacterEntered(char c);
}
