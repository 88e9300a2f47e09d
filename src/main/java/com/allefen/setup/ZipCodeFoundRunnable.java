/*
 * Main-thread step after a location fix gave a zip. It refreshes the adapter's arguments, resets
 * the rows to one type-0 row and shows the zip. It then searches with pendingZipCode, which
 * ZipByLocationCallback set to that same zip before posting.
 */
package com.allefen.setup;

class ZipCodeFoundRunnable implements Runnable {
	
	final ZipByLocationCallback callback;
	final String zip;
	
	ZipCodeFoundRunnable(final ZipByLocationCallback callback, final String zip) {
		this.callback = callback;
		this.zip = zip;
	}
	
	@Override
	public void run() {
		
		callback.receiver.fragment.adapter.updateArgs(callback.receiver.fragment.arguments);				
		callback.receiver.fragment.adapter.reset();
		callback.receiver.fragment.adapter.addItemType(0);
		callback.receiver.fragment.adapter.updateDefaultZipCodeUI(zip);
		
		callback.receiver.fragment.searchByZipCode(callback.receiver.fragment.pendingZipCode);
	}
}
