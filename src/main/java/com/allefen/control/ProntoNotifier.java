/*
 * An EventDispatcher subtype; ProntoManager.notifier uses it for Bluetooth state events.
 */
package com.allefen.control;

import com.allefen.util.EventDispatcher;

public class ProntoNotifier extends EventDispatcher {
}
