/*
 * Declares a package-private class with no fields or methods.
 */
package com.belredex.belredex;

class PlaceholderHolder2 {
}
