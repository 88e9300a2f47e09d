/*
 * Handles the "no" answer for the current candidate. It advances the pager one page, except for a
 * one-time help overlay on page 3. Past the last candidate it shows the report-missing-code
 * message with its links made clickable.
 */
package com.allefen.settings.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;

class NextClickListener implements View.OnClickListener {
    final IrCodesetTestFragment fragment;

    NextClickListener(IrCodesetTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Example: with 5 candidates on page 3, 4 < 5, so the pager advances to page 4; on page 4,
        // 5 < 5 fails and the missing-code screen is shown.
        if (fragment.viewPager.getCurrentItem() + 1 < fragment.codesets.size()) {
            // Opens the help overlay instead of advancing; helpShown is not set here, so the
            // overlay decides when it is dismissed.
            if (fragment.viewPager.getCurrentItem() == 3 && !fragment.helpShown) {
                int[] location = new int[2];
                fragment.viewPager.getLocationInWindow(location);

                RelativeLayout layout = (RelativeLayout) fragment.rootView.findViewById(ViewIds.help_test_msg_dialog_layout);
                // Measuring with zero (unspecified) specs gives the overlay a height before it has
                // ever been laid out.
                layout.measure(0, 0);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();

                // Places the overlay above the pager. Example: pager top at 900 px, overlay 200
                // px, big button height 120 px gives a top margin of 580.
                lp.topMargin = location[1] - layout.getMeasuredHeight() - Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
                layout.setLayoutParams(lp);

                fragment.leftBtn.setEnabled(false);

                View v = fragment.rootView.findViewById(ViewIds.help_test_msg_layout);
                v.setVisibility(View.VISIBLE);
                fragment.layoutTestBtn.setVisibility(View.GONE);
                fragment.layoutTestMsg.setVisibility(View.VISIBLE);
                v.setOnClickListener(new HelpLayoutClickListener(this, v));
            } else {
                fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
            }
        } else {
            // Reached on the last candidate: no other code is left to try.
            Logger2.debug(IrCodesetTestFragment.TAG, "show missing IR code screen");

            fragment.layoutTestBtn.setVisibility(View.GONE);
            fragment.layoutTestMsg.setVisibility(View.VISIBLE);
            fragment.turnOnMsg.setMovementMethod(new LinkTouchMethod(fragment));
            Spanned message = Html.fromHtml(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.ir_report_missing_code));
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(message);
            // Each link in the string resource is covered by a ReportLinkSpan over the same range,
            // and LinkTouchMethod handles the tap.
            for (URLSpan u : strBuilder.getSpans(0, message.length(), URLSpan.class)) {
                strBuilder.setSpan(new ReportLinkSpan(fragment), strBuilder.getSpanStart(u), strBuilder.getSpanEnd(u),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            fragment.turnOnMsg.setText(strBuilder);
        }
    }
}
