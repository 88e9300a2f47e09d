/*
 * Dispatches event 1, the same id Loader sends when it finishes, for a load call made while
 * loading.
 */
package com.allefen.control;

final class LoadCompleteTask implements Runnable  {
	@Override
	public void run() {
		ControlManager.eventSender.dispatch(1, null, (Object[]) null);
	}
}
