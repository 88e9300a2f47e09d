/*
 * Click handler for a library in a choice dialog. It logs event 161, closes the dialog, switches
 * the fragment to device type 2 and records the library's MSO as libraryName.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.library.LiveLibrary;
import com.allefen.util.DeviceUtils;

class LibraryChoiceClickListener implements View.OnClickListener {

    final JitSetupFragment owner;
    final Dialog dialog;
    final LiveLibrary library;

    LibraryChoiceClickListener(final JitSetupFragment owner, final Dialog dialog, final LiveLibrary library) {
        this.owner = owner;
        this.dialog = dialog;
        this.library = library;
    }


    @Override
    public void onClick(final View v) {
        new AnalyticsEvent().setEventId(161).setContextId(DeviceUtils.getContextId(owner.getArgs())).send();
        dialog.dismiss();
        owner.deviceType = 2;
        owner.libraryName = library.getMso();

        // Tablets and US users with a known MSO load that library's codesets directly; all other
        // cases, including an unknown MSO, go through brand selection.
        if ((owner.isTablet || owner.isUs) && DeviceUtils.isKnownMso(owner.libraryName)) {
            owner.loadLibraryCodesets();
        } else {
            owner.loadBrandsForSetup();
        }
    }
}
