/*
 * Handles a tap that moves the codeset test past the current candidate. After logging an analytics
 * event, it advances the test pager while more codesets remain, pausing once at page 3 to show a
 * help overlay unless host.testDone is set. On the last codeset it shows a pairing dialog for two
 * specific brand names only: an AlertDialog on Lollipop and later, a custom Dialog otherwise. It
 * then switches to the progress layout and fills host.tryMessage with the missing-code text, its
 * links overlaid with DisableSwipeLinkSpan.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

class MissingCodeClickListener2 implements View.OnClickListener {

	final JitSetupFragment host ;
	final RelativeLayout layout ;
	
	MissingCodeClickListener2(final JitSetupFragment fragment, final RelativeLayout layout) {
		this.host = fragment ;
		this.layout = layout ;
	}
	
	@Override
	public void onClick(View v) {
		// Analytics must not stop the flow, so a NullPointerException from a missing brand or
		// field is only logged.
		try {
			new AnalyticsEvent()
					.setEventId(158)
					.setContextId(DeviceUtils.getContextId(host.getLaunchContext()))
					.setBrand(host.stbBrand.getBrandName())
					.setBrandId(host.stbBrand.getId())
					.setCodeset(String.valueOf(host.codesetId))
					.setCommand(host.currentKey)
					.setActiveFlag(host.stbBrand.getActiveFlag())
					.setCodesetSource(IrCodesetManager.getCodesetSource())
					.setDeviceType(2).send();

		} catch (NullPointerException e) {
			Logger2.debug(JitSetupFragment.TAG, e.getMessage());
		}
        
		// Example: with 5 codesets, pages 0 to 3 can advance, while page 4 falls to the end branch
		// because 4 + 1 is not below 5.
		if ((host.testViewPager.getCurrentItem() + 1) < host.codesets.size()) {
    		// The overlay appears only when leaving page 3 and only until HelpLayoutClickListener
    		// sets testDone; until the overlay is tapped, the pager stays where it is.
    		if ((host.testViewPager.getCurrentItem() == 3) && !host.testDone) {
    		   
    		    int[] l = new int[2];
    		    // Places the help bubble above the pager. Its top margin is the pager's y position
    		    // in the window minus the bubble's measured height and the large test button
    		    // height. measure(0, 0) uses unspecified specs, which gives the bubble's natural
    		    // height.
    		    host.testViewPager.getLocationInWindow(l);
	    		
	    		RelativeLayout rl  = (RelativeLayout) layout.findViewById(ViewIds.help_test_msg_dialog_layout);
	    		rl.measure(0, 0);
	    		RelativeLayout.LayoutParams params = ( RelativeLayout.LayoutParams) rl.getLayoutParams();
	    		params.topMargin = l[1] - rl.getMeasuredHeight() - host.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
	    		rl.setLayoutParams(params);
    		    // The left button stays disabled while the overlay is up; HelpLayoutClickListener
    		    // re-enables it.
    		    host.testPagerLeftBtn.setEnabled(false);
    		
    		    layout.findViewById(ViewIds.help_test_msg_layout).setVisibility(View.VISIBLE);            
	            host.tryButtonLayout.setVisibility(View.GONE);
	            host.progressLayout.setVisibility(View.VISIBLE);
	            layout.findViewById(ViewIds.help_test_msg_layout).setOnClickListener(new HelpLayoutClickListener(this));
    		
    		} 
    		else {
	            host.testViewPager.setCurrentItem(host.testViewPager.getCurrentItem() + 1);
    		}
        } 
		else {
            // The raw brand name is compared with equals, so its case must match exactly; other
            // brands skip the dialog and go straight to the missing-code message.
            if (host.stbBrand.getBrandName().equals("Dish") || host.stbBrand.getBrandName().equals("DIRECTV")) {
            	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	                // The positive button has no listener and just closes the AlertDialog; the
	                // negative button also opens the help page through OpenHelpLinkListener.
	                host.stbDialog = new AlertDialog.Builder(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
	                            host.getActivity() : new ContextThemeWrapper(host.getActivity(), SettingsFlags.PeelTheme_Popup))
	                        .setTitle(host.context.getString(StringIds.rf_stb_pairing_title))
	                        .setMessage(host.context.getString(StringIds.rf_stb_pairing_message))
	                        .setPositiveButton(StringIds.okay, null)
	                        .setNegativeButton(StringIds.more_info, new OpenHelpLinkListener(this)).create();
	
	                host.stbDialog.setCanceledOnTouchOutside(false);
	                DialogUtils.showDialog(host.stbDialog);
            	} else {
            		// In the custom-layout variant, the buttons and texts are looked up by id, and
            		// each button gets a listener that dismisses the dialog itself.
            		Dialog dialog = new Dialog(host.getActivity(), SettingsFlags.PeelTheme_Popup);
					dialog.setContentView(LayoutResources.lollipop_dialog);
	                dialog.setCanceledOnTouchOutside(false);
	                Button okay, more_info;
					okay = (Button) dialog.findViewById(ViewIds.button1);
					more_info = (Button) dialog.findViewById(ViewIds.button2);
					TextView title = (TextView) dialog.findViewById(ViewIds.text1);
					TextView msg = (TextView) dialog.findViewById(ViewIds.text2);
					title.setText(host.context.getString(StringIds.rf_stb_pairing_title));
					msg.setText(host.context.getString(StringIds.rf_stb_pairing_message));
					more_info.setText(host.context.getString(StringIds.more_info));
					okay.setText(host.context.getString(StringIds.okay));
					more_info.setOnClickListener(new HelpDialogLinkClickListener(this, dialog));
					okay.setOnClickListener(new DismissDialogListener(this, dialog));
	                dialog.show();
            		
            	}
            }
            
            Logger2.debug(JitSetupFragment.TAG, "show missing IR code screen");
            host.tryButtonLayout.setVisibility(View.GONE);
            host.progressLayout.setVisibility(View.VISIBLE);
	        host.tryMessage.setMovementMethod(new LinkSpanMovementMethod(host, 2));
            
	        // The HTML string is parsed to obtain URLSpans, then each span's range gets an extra
	        // DisableSwipeLinkSpan; the original URLSpans stay in the buffer.
	        CharSequence text = Html.fromHtml(host.context.getString(StringIds.ir_report_missing_code)); //get the text with URLSpans
	        SpannableStringBuilder buffer = new SpannableStringBuilder(text);


	        for (URLSpan span : buffer.getSpans(0, text.length(), URLSpan.class)) {
	            buffer.setSpan(new DisableSwipeLinkSpan(host),
	            		buffer.getSpanStart(span),
	            		buffer.getSpanEnd(span),
	                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	        }
            host.tryMessage.setText(buffer);
        }	        
	}
}
