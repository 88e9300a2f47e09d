package com.allefen.setup;

import android.view.animation.Animation;

/**
 * Ends the guide hint sequence: the row is enabled again, then the set-top box codeset and tooltip
 * are shown.
 */
class GuideNextAnimationListener implements Animation.AnimationListener {

	final JitSetupFragment owner;

	GuideNextAnimationListener(final JitSetupFragment owner) {
		this.owner = owner;
	}


	@Override
	public void onAnimationEnd(final Animation anim) {
		// re-enable the guide hint row and show the current stb codeset
		JitSetupFragment.guideRowView.setEnabled(true);
		// stbChildIdx is read at animation end, so this shows whichever candidate is current then.
		JitSetupFragment.showStbCodeset(owner, owner.stbChildIdx);
		owner.showChannelTooltip();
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
