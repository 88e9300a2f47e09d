package com.allefen.setup;

import android.view.animation.Animation;

/**
 * Ends the power hint sequence: the row is enabled again, then the TV codeset and hint are shown.
 */
class PowerNextAnimationListener implements Animation.AnimationListener {

	final JitSetupFragment owner;

	PowerNextAnimationListener(final JitSetupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(final Animation anim) {
		// re-enable the power hint row and show the current tv codeset
		JitSetupFragment.powerRowView.setEnabled(true);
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
