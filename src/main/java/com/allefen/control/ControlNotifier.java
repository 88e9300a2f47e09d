/*
 * An EventDispatcher subtype that adds no members of its own.
 */
package com.allefen.control;

import com.allefen.util.EventDispatcher;

public class ControlNotifier extends EventDispatcher {
}
