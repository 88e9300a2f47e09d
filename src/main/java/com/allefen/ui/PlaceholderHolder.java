/*
 * An empty holder class with no fields or methods.
 */
package com.allefen.ui;

class PlaceholderHolder {
}
