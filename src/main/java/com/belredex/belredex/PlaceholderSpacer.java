/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.belredex.belredex;

class PlaceholderSpacer {}
