/*
 * Underlined link span whose click locks the fragment's test pager, turning off swiping and both
 * arrow buttons.
 */
package com.allefen.setup;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.Color2;

final class DisableSwipeLinkSpan extends ClickableSpan {

	final JitSetupFragment owner;
	int state;

	DisableSwipeLinkSpan(final JitSetupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View widget) {
		if (state == 2) {
		}
		// disable swiping on the test pager and its arrow buttons
		owner.testViewPager.setEnabledSwipe(false);
		owner.testPagerLeftBtn.setEnabled(false);
		owner.testPagerRightBtn.setEnabled(false);
	}

	@Override
	public void updateDrawState(final TextPaint ds) {
		// The link color is resolved against the app context held in settings, not the widget's
		// context, and the underline is forced on so the text reads as a link.
		ds.setColor(ContextCompat.getColor(Settings2.get(AppSettings.APP_CONTEXT), Color2.device_testing_report_link));
		ds.setUnderlineText(true);
	}
}
