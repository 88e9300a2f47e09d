/*
 * Holds one public integer constant, import_header_labels, for other code to reference.
 */
package com.allefen.ui;

public final class ImportHeaderIds {

    public static final int import_header_labels = 2131492864;
}
