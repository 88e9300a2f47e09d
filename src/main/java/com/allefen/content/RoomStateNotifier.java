package com.allefen.content;

import com.allefen.util.EventDispatcher;

/**
 * Tells listeners about room loading: event 0 when rooms start loading, 1 when loading ends.
 */
public class RoomStateNotifier extends EventDispatcher {
}
