/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.allefen.ui;

class UnusedPlaceholder {
}
