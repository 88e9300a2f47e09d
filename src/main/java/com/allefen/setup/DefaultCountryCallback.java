/*
 * Continues provider setup once the saved country has been checked. The result, which
 * SetupPresenter sets to whether the country is known, is stored in the fragment's args as
 * "default_zip" and picks the next step. A known country goes on to country selection handling.
 * Otherwise, set-top-box setup loads providers and any other setup pushes the finish dialog.
 */
package com.allefen.setup;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class DefaultCountryCallback extends AsyncCallback<Boolean> {
    final ProviderSelectionFragment fragment;

    DefaultCountryCallback(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void complete(boolean flag, Boolean boolean1, String s) {
        Logger2.debug(ProviderSelectionFragment.TAG,
                (new StringBuilder()).append("setupProviderHelper.getDefaultCountry results: ").append(flag)
                        .append("\n").append(s).append("\n").append(boolean1).toString());
        fragment.args.putBoolean("default_zip", boolean1.booleanValue());
        if (boolean1.booleanValue())
            fragment.onCountrySelected(fragment.args);
        else if (DeviceUtils.isStbSetup())
            fragment.providerLoader.load();
        else
            FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(),
                    FinishSetupDialogFragment.class.getName(), fragment.args);
    }
}
