package com.allefen.setup;

import android.view.animation.Animation;

/**
 * Ends the volume hint sequence: the row is enabled again, then the TV codeset and hint are shown.
 */
class VolumeUpNextAnimationListener implements Animation.AnimationListener {

	final JitSetupFragment owner;

	VolumeUpNextAnimationListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onAnimationEnd(final Animation anim) {
		// re-enable the volume hint row and show the current tv codeset
		JitSetupFragment.volumeRowView.setEnabled(true);
		// tvChildIdx is read at animation end, so this shows whichever candidate is current then.
		JitSetupFragment.showTvCodeset(owner, owner.tvChildIdx);
		owner.showTvHint();
	}

	@Override
	public void onAnimationRepeat(final Animation anim) {
		// do nothing
	}

	@Override
	public void onAnimationStart(final Animation anim) {
		// do nothing

	}
}
