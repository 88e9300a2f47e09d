/*
 * Caches a search row's views and a cancellable pending load, stored as the row's tag by
 * ProgramSearchAdapter.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Future;

final class ProgramSearchHolder {

	public ImageView iconView;
	public TextView channelView;
	public TextView timeView;
	public TextView titleView;
	public Future<?> pendingLoad;
}
