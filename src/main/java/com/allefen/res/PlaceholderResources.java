/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.allefen.res;

public final class PlaceholderResources {
}
