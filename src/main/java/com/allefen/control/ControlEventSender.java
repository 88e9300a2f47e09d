/*
 * Gives the control package its own EventDispatcher type with no added behavior.
 */
package com.allefen.control;

import com.allefen.util.EventDispatcher;

public class ControlEventSender extends EventDispatcher {
	
}
