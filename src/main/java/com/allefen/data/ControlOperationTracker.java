package com.allefen.data;

import com.allefen.util.EventDispatcher;

/**
 * Declares no members, so all of its behaviour comes from EventDispatcher.
 */
class ControlOperationTracker extends EventDispatcher {

}
