/*
 * Declares a package-private class with no fields or methods.
 */
package com.allefen.util;

class EmptyHolder {
}
