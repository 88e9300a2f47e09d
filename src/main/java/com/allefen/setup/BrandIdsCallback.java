/*
 * Receives the set of supported brand IDs, stores it on the fragment, and posts BrandAdapterSetup
 * so that the view work runs on the main thread.
 */
package com.allefen.setup;

import android.view.View;
import android.widget.Button;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class BrandIdsCallback extends AsyncCallback<Set<Integer>> {
    final JitSetupFragment fragment;
    final View view;
    final Button button;

    BrandIdsCallback(JitSetupFragment frag, View view, Button button) {
        super();
        fragment=frag;
        this.view=view;
        this.button=button;
    }

    @Override
    public void complete(boolean success, final Set<Integer> brands, String response) {
        // The success flag is not checked, so the set is stored and passed on as received.
        fragment.supportedBrandIds = brands;

        ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new BrandAdapterSetup(this, brands));
    }
}
