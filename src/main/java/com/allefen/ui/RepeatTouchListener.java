/*
 * Touch handler for image buttons, in one of two modes fixed at construction. In repeating mode a
 * press starts RepeatClickRunnable on this listener's Handler, which clicks the view again and
 * again until release. Release stops the ticks and schedules a release of the room's learning
 * device off the UI thread. In single mode a press clicks once and shows the pressed state until
 * release. state is 0 while a finger is down and 1 otherwise, and the runnables read it along with
 * repeatDelay, handler and imageView.
 */
package com.allefen.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.allefen.util.ThreadManager;
import com.allefen.util.ReusableTimedRunnable;

public class RepeatTouchListener implements View.OnTouchListener {
	/**
	 * Static, so ticks from every listener add to one count, reset only by RepeatStopRunnable.
	 */
	static int pressCount = 0;
	/**
	 * One static task for all listeners; it is removed before each post, so quick releases leave
	 * at most one pending run.
	 */
	private static final ReusableTimedRunnable clearFruitTask = new ReusableTimedRunnable("clear fruit", new ClearActivityRunnable());
	ImageView imageView;
	private int pressedImageRes;
	private boolean repeating;
	final Runnable repeatRunnable = new RepeatClickRunnable(this);
	final Runnable stopRunnable = new RepeatStopRunnable(this);
	long repeatDelay = 150;
	/**
	 * A Handler built without a looper binds to the constructing thread's looper, so the listener
	 * must be created on a thread that has one, such as the UI thread.
	 */
	Handler handler = new Handler();
	int state = 1;

	public RepeatTouchListener(ImageView view, int resource, boolean repeat) {
		imageView = view;
		pressedImageRes = resource;
		repeating = repeat;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (repeating) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Resetting the delay makes the second tick come 150 ms after the first; pending
				// ticks from an earlier press are dropped first.
				state = 0;
				repeatDelay = 150;
				handler.removeCallbacks(repeatRunnable);
				if (pressedImageRes > 0) {
					imageView.setImageResource(pressedImageRes);
				}
				// The touched view's tag is copied onto imageView, which may be a different view.
				if (view.getTag() != null) {
					imageView.setTag(view.getTag());
				}
				// Re-enables sound that RepeatClickRunnable turned off during the previous hold.
				if (!imageView.isSoundEffectsEnabled()) {
					imageView.setSoundEffectsEnabled(true);
				}

				handler.post(repeatRunnable);
			} else if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
				ThreadManager.removeNonUiCallbacks(clearFruitTask);
				ThreadManager.postNonUiDelayed(clearFruitTask, 0);
				state = 1;
				handler.removeCallbacks(repeatRunnable);
			}
		} else if (event.getAction() != MotionEvent.ACTION_DOWN || state == 0) {
			if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
				state = 1;
				imageView.setPressed(false);
			}
		} else {
			state = 0;
			if (pressedImageRes > 0) {
				imageView.setImageResource(pressedImageRes);
			}
			if (view.getTag() != null) {
				imageView.setTag(view.getTag());
			}
			imageView.performClick();
			imageView.setPressed(true);
		}
		// Every event is consumed, so the view's own click handling never runs; clicks come only
		// from performClick.
		return true;
	}
}
