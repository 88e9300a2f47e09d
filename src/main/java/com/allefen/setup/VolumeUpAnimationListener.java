/*
 * Animation listener for the volume hint row. It disables the row while the animation runs and,
 * when the animation ends, attaches the row's fade animation so the two play back to back.
 */
package com.allefen.setup;

import android.view.animation.Animation;

class VolumeUpAnimationListener implements Animation.AnimationListener {

	final JitSetupFragment owner;

	VolumeUpAnimationListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onAnimationEnd(final Animation anim) {
		// chain the fade animation onto the volume hint row
		JitSetupFragment.volumeRowView.setAnimation(JitSetupFragment.volumeRowFadeAnim);
	}

	@Override
	public void onAnimationRepeat(final Animation anim) {
		// do nothing
	}

	@Override
	public void onAnimationStart(final Animation anim) {
		JitSetupFragment.volumeRowView.setEnabled(false);
	}
}
