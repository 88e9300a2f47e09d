/*
 * Declares no fields, constructors or methods, so it carries no behavior.
 */
package com.allefen.ui;

class SearchActionSwitchMap {
}
