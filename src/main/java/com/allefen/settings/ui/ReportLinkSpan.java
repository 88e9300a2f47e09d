/*
 * Link shown in the missing-code message: a tap opens the setup-failed screen with the brand,
 * device type, command, starting codeset and the ids tried so far.
 */
package com.allefen.settings.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.util.DeviceUtils;

final class ReportLinkSpan extends ClickableSpan {
    final IrCodesetTestFragment fragment;

    ReportLinkSpan(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        DeviceUtils.showSetupFailedScreen(fragment.getActivity(), fragment.brand.getBrandName(),
                DeviceUtils.getDeviceTypeName(fragment.getActivity(), fragment.device.getData().getVersion()), fragment.commandName,
                String.valueOf(fragment.curCodeset), fragment.codesetHistory, null, IrCodesetTestFragment.TAG);

        // Freezes the pager and both arrows so the tested candidate stays fixed while the report
        // screen is open.
        fragment.viewPager.setEnabledSwipe(false);
        fragment.leftBtn.setEnabled(false);
        fragment.rightBtn.setEnabled(false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Draws the link in a fixed colour with an underline instead of the theme's link style.
        ds.setColor(Color.parseColor("#21dcda"));
        ds.setUnderlineText(true);
    }
}
