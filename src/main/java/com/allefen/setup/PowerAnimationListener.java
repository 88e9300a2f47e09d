package com.allefen.setup;

import android.view.animation.Animation;

/**
 * Drives the power hint row: the row is disabled while the animation runs, then the fade animation
 * is attached at its end.
 */
class PowerAnimationListener implements Animation.AnimationListener {

	final JitSetupFragment owner;

	PowerAnimationListener(final JitSetupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(final Animation anim) {
		// chain the fade animation onto the power hint row
		JitSetupFragment.powerRowView.setAnimation(JitSetupFragment.powerRowFadeAnim);
	}

	@Override
	public void onAnimationRepeat(final Animation anim) {
		// do nothing
	}

	@Override
	public void onAnimationStart(final Animation anim) {
		// Disabled so the row cannot be used mid-animation.
		JitSetupFragment.powerRowView.setEnabled(false);
	}
}
