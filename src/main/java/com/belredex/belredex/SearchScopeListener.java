/*
 * Callback the search options fragment uses to report the chosen scope string.
 */
package com.belredex.belredex;

public interface SearchScopeListener {
    public void onScopeSelected(String scope);
}
