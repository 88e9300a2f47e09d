package com.allefen.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allefen.main.MainRemoteActivity;

/**
 * Base of the screens shown in the content containers (BaseFragment is the dialog one). Keeps
 * the arguments in one Bundle that is never null, and sends its ViewState to the host activity
 * through navigate.
 */
public class BaseFragment2 extends Fragment implements NavigableFragment, View.OnClickListener {

    public static final String TAG = BaseFragment2.class.getName();

    /** Log tag of the concrete screen. */
    public final String tag = getClass().getName();

    /**
     * The fragment's arguments; setArgs merges new ones in. The screens read the one Bundle under
     * three names.
     */
    public final Bundle arguments = new Bundle();
    public final Bundle args = arguments;
    public final Bundle bundle = arguments;

    /** The screen config this fragment asks for, built by its refresh. */
    public ViewState pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen takes part in the action bar's menu unless it turns that off.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            arguments.putAll(getArguments());
        }
    }

    /**
     * Shows this screen's config in the host activity.
     */
    public void navigate(ViewState state) {
        FragmentActivity activity = getActivity();
        if (state != null && activity instanceof MainRemoteActivity && !activity.isFinishing()) {
            ((MainRemoteActivity) activity).setScreenConfig(state);
        }
    }

    /** Rebuilds the screen config and shows it; subclasses build their ViewState here. */
    public void refresh() {
        navigate(pendingRequest);
    }

    public void setArgs(Bundle args) {
        if (args != null && args != arguments) {
            arguments.putAll(args);
        }
    }

    public Bundle getArgs() {
        return arguments;
    }

    /** The back stack entry to return to; null pops just this screen. */
    @Override
    public String getFragmentTag() {
        return null;
    }

    /** This screen's name as the back stack and parentClazz name it. */
    public String getScreenTag() {
        return getClass().getName();
    }

    @Override
    public boolean isTabbed() {
        return false;
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean isRefreshable() {
        return false;
    }

    /** Whether the screen still has work under way that leaving it would drop. */
    public boolean hasPendingWork() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
