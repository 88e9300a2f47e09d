/*
 * A DialogFragment base that copies its arguments into the public args field in onCreate, using an
 * empty Bundle when none were given. Subclasses such as DeviceImportDialog can then read args
 * without a null check once onCreate has run. It reports no fragment tag and no tabs to navigation
 * code.
 */
package com.allefen.navigation;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseFragment extends DialogFragment implements NavigableFragment {

    public Bundle args;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        args = getArguments();
        // From here on args is non-null, unless setArgs later stores null.
        if (args == null) args = new Bundle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public String getFragmentTag() {
        // A null tag makes popBackStackTo call fm.popBackStack(null, 0) instead of posting a BackStackPopper.
        return null;
    }
    
    @Override
    public boolean isTabbed() {
        // Not tabbed, so FragmentNavigator.popBackStackTo does not return early for these
        // fragments.
        return false;
    }

    public Bundle getArgs() {
        return args;
    }
    
    public void setArgs(Bundle args) {
        this.args = args;
    }
}
