/*
 * Declares no members and, being final, cannot be extended.
 */
package com.allefen.ui;

public final class UiUtils {
}
