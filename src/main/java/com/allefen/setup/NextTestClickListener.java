/*
 * Handles the Next button of the TV power test. Each press first sends an analytics event with the
 * brand, command and codeset. It then advances the pager, shows a help message, reports that no
 * codeset is left, or, on the first press at page 0, shows a turn-on-TV message. The testFailed
 * and testDone flags, shared with the fragment and the dismiss listeners, decide which of these
 * happens.
 */
package com.allefen.setup;

import com.allefen.ui.StringIds;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.ui.DimenRes;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;

class NextTestClickListener implements View.OnClickListener {
    final JitSetupFragment owner;

    NextTestClickListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A NullPointerException thrown while the event is built is logged, and the click carries
        // on.
        try {
            new AnalyticsEvent()
                    .setEventId(158)
                    .setContextId(DeviceUtils.getContextId(owner.getLaunchContext()))
                    .setRoomId(String.valueOf(owner.roomId))
                    .setBrand(owner.tvBrand.getBrandName())
                    .setBrandId(owner.tvBrand.getId())
                    .setCommand(owner.currentKey)
                    .setActiveFlag(owner.tvBrand.getActiveFlag())
                    .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                    .setDeviceType(owner.deviceType)
                    .setCodeset(String.valueOf(owner.codesetId))
                    .send();
        } catch (NullPointerException e) {
            Logger2.error(JitSetupFragment.TAG, e.getMessage());
        }
        // The pager moves only after a failure has been recorded or when it is already past page
        // 0. For example, the first press at page 0 goes to the else branch and only sets
        // testFailed.
        if (owner.testFailed || !owner.testFailed
                && owner.testViewPager.getCurrentItem() > 0) {
            // When a next page exists it is shown, except at page 3 before testDone is set, where
            // a help message appears instead. At the last page the missing-code dialog is shown.
            if (owner.testViewPager.getCurrentItem() + 1 < owner.codesets.size()) {
                if (owner.testViewPager.getCurrentItem() == 3 && owner.testDone == false){
                    int[] location = new int[2];
                    owner.testViewPager.getLocationInWindow(location);

                    RelativeLayout rl_help_msg_dialog_layout = (RelativeLayout)owner.getView().findViewById(ViewIds.help_test_msg_dialog_layout);
                    rl_help_msg_dialog_layout.measure(0, 0);
                    final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_help_msg_dialog_layout.getLayoutParams();
                    // The help dialog is placed above the pager: its top margin is the pager's
                    // window y minus the dialog's measured height and the big button height.
                    params.topMargin = location[1] - rl_help_msg_dialog_layout.getMeasuredHeight() - owner.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
                    rl_help_msg_dialog_layout.setLayoutParams(params);

                    owner.getView().findViewById(ViewIds.help_test_msg_layout).setVisibility(View.VISIBLE);
                    // The left button stays disabled until the help message is tapped away.
                    owner.testPagerLeftBtn.setEnabled(false);
                    owner.testIntroView.setVisibility(View.GONE);
                    owner.testPromptView.setVisibility(View.VISIBLE);

                    owner.getView().findViewById(ViewIds.help_test_msg_layout).setOnClickListener(new HelpMessageDismissListener(this));

                }else{
                    owner.testViewPager.setCurrentItem(owner.testViewPager.getCurrentItem() + 1);
                }
            } else {
                Logger2.debug(JitSetupFragment.TAG, "show missing IR code screen");
                owner.testIntroView.setVisibility(View.GONE);
                owner.testPromptView.setVisibility(View.VISIBLE);
                owner.testMessageText.setText("");
                owner.showNoCodesetDialog(true);
            }

        } else {
            owner.testFailed = true;
            // on first Next button click show message dialog
            if (owner.testViewPager.getCurrentItem() == 0) {

                // The left button stays disabled until FirstTestMessageDismissListener re-enables
                // it.
                owner.testPagerLeftBtn.setEnabled(false);

                ((TextView) (owner.getView().findViewById(ViewIds.msg))).setText(ResourceUtils.getString(
                        StringIds.turn_on_tv_dialog_msg1,
                        owner.getDeviceTypeName()));
                ((TextView) (owner.getView().findViewById(ViewIds.desc))).setText(ResourceUtils.getString(
                        StringIds.turn_on_tv_dialog_msg2,
                        owner.getDeviceTypeName()));
                owner.getView().findViewById(ViewIds.tv_first_test_msg_layout)
                        .setVisibility(View.VISIBLE);

                owner.getView().findViewById(ViewIds.tv_first_test_msg_layout).setOnClickListener(new FirstTestMessageDismissListener(this));
            }
        }
    }

}
