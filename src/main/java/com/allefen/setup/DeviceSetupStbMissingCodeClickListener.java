package com.allefen.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.ui.DimenRes;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

/**
 * Handles "no response" on the code test: advance to the next codeset, pause once with a help
 * message, or show the missing-code screen after the last one.
 */
class DeviceSetupStbMissingCodeClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final RelativeLayout dialogLayout;

    DeviceSetupStbMissingCodeClickListener(DeviceSetupFragment deviceSetupFragment, RelativeLayout relativeLayout) {
        this.fragment = deviceSetupFragment;
        this.dialogLayout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        // A null field only skips the analytics event; it is logged and the flow continues.
        try {
            new AnalyticsEvent().setEventId(158).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setBrand(this.fragment.stbBrand.getBrandName()).setBrandId(this.fragment.stbBrand.getId()).setCodeset(String.valueOf(this.fragment.codesetId)).setActiveFlag(this.fragment.stbBrand.getActiveFlag()).setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).setCommand(this.fragment.powerKey).setDeviceType(2).send();
        } catch (NullPointerException e) {
            Logger2.error(DeviceSetupFragment.TAG, e.getMessage());
        }
        // More codesets remain while the next index is still below the list size.
        if (this.fragment.testBtnPager.getCurrentItem() + 1 < this.fragment.codesets.size()) {
            // After page index 3 (the fourth codeset), the help message is shown once.
            // stbTestRunning then lets later taps advance directly.
            if (this.fragment.testBtnPager.getCurrentItem() != 3 || this.fragment.stbTestRunning) {
                this.fragment.testBtnPager.setCurrentItem(this.fragment.testBtnPager.getCurrentItem() + 1);
            } else {
                RelativeLayout messageLayout = (RelativeLayout) this.dialogLayout.findViewById(ViewIds.help_test_msg_dialog_layout);
                int[] buttonPos = new int[2];
                this.fragment.testBtnPager.getLocationInWindow(buttonPos);
                // Measuring with unspecified specs gives the message a height before it has been
                // laid out.
                messageLayout.measure(0, 0);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) messageLayout.getLayoutParams();
                // Places the message above the pager: its top margin is the pager's window y,
                // minus the message height, minus the big button height.
                lp.topMargin = (buttonPos[1] - messageLayout.getMeasuredHeight()) - this.fragment.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
                messageLayout.setLayoutParams(lp);
                // Going back is blocked while the help message is up; HelpMsgClickListener
                // re-enables it.
                this.fragment.testPagerLeftBtn.setEnabled(false);
                this.dialogLayout.findViewById(ViewIds.help_test_msg_layout).setVisibility(View.VISIBLE);
                this.fragment.testBtnLayout.setVisibility(View.GONE);
                this.fragment.testMsgLayout.setVisibility(View.VISIBLE);
                this.dialogLayout.findViewById(ViewIds.help_test_msg_layout).setOnClickListener(new HelpMsgClickListener(this));
            }
        } else {
            // On the last codeset these two brands also get a pairing dialog before the
            // missing-code screen.
            if (this.fragment.stbBrand.getBrandName().equals("Dish") || this.fragment.stbBrand.getBrandName().equals("DIRECTV")) {
                // API 21 and above use AlertDialog. Older builds assemble a themed Dialog with
                // their own buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.fragment.stbSetupDialog = new AlertDialog.Builder(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? this.fragment.activity : new ContextThemeWrapper(this.fragment.activity, SettingsFlags.PeelTheme_Popup)).setTitle(this.fragment.context.getString(StringIds.rf_stb_pairing_title)).setMessage(this.fragment.context.getString(StringIds.rf_stb_pairing_message)).setPositiveButton(StringIds.okay, null).setNegativeButton(StringIds.more_info, new RfPairingHelpListener(this)).create();
                    // Touches outside do not close the dialog; a button must be pressed.
                    this.fragment.stbSetupDialog.setCanceledOnTouchOutside(false);
                    DialogUtils.showDialog(this.fragment.stbSetupDialog);
                } else {
                    Dialog rfWarningDialog = new Dialog(this.fragment.activity, SettingsFlags.PeelTheme_Popup);
                    rfWarningDialog.setContentView(LayoutResources.lollipop_dialog);
                    rfWarningDialog.setCanceledOnTouchOutside(false);
                    Button positive = (Button) rfWarningDialog.findViewById(ViewIds.button1);
                    Button negative = (Button) rfWarningDialog.findViewById(ViewIds.button2);
                    TextView title = (TextView) rfWarningDialog.findViewById(ViewIds.text1);
                    TextView body = (TextView) rfWarningDialog.findViewById(ViewIds.text2);
                    title.setText(this.fragment.context.getString(StringIds.rf_stb_pairing_title));
                    body.setText(this.fragment.context.getString(StringIds.rf_stb_pairing_message));
                    negative.setText(this.fragment.context.getString(StringIds.more_info));
                    positive.setText(this.fragment.context.getString(StringIds.okay));
                    negative.setOnClickListener(new RfDialogHelpClickListener(this, rfWarningDialog));
                    positive.setOnClickListener(new RfDialogDismissListener(this, rfWarningDialog));
                    rfWarningDialog.show();
                }
            }
            Logger2.debug(DeviceSetupFragment.TAG, "show missing IR code screen");
            this.fragment.testBtnLayout.setVisibility(View.GONE);
            this.fragment.testMsgLayout.setVisibility(View.VISIBLE);
            // Lets the message's text view route taps to its spans.
            this.fragment.turnOnMsg.setMovementMethod(new SpanTouchMovement(this.fragment, 2));
            CharSequence html = Html.fromHtml(this.fragment.context.getString(StringIds.ir_report_missing_code));
            SpannableStringBuilder stripper = new SpannableStringBuilder(html);
            // Each link in the message gets a LinkSpan over the same range, so taps go to the
            // fragment.
            for (URLSpan span : (URLSpan[]) stripper.getSpans(0, html.length(), URLSpan.class)) {
                stripper.setSpan(new LinkSpan(this.fragment), stripper.getSpanStart(span), stripper.getSpanEnd(span), 34);
            }
            this.fragment.turnOnMsg.setText(stripper);
        }
    }
}
