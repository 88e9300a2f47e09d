package com.allefen.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ControlManager;
import com.allefen.ui.ControlPadFragment;
import com.allefen.ui.RibbonTabsFragment;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * Abstracts the fragment transactions behind a clean API.
 *
 */
public final class FragmentNavigator {

    private final static String TAG = FragmentNavigator.class.getName();

    /**
     * Replaces the fragment displayed in the content container with the specified clazz fragment
     * and adds it to the back stack.
     */
    public static void showFragment(FragmentActivity activity, String clazz, Bundle args) {
        FragmentNavigator.showFragmentInContainer(activity, clazz, args, ViewIds.content);
    }

    /**
     * Replaces the fragment displayed in the given container with the specified clazz fragment
     * and adds it to the back stack.
     */
    public static void showFragmentInContainer(FragmentActivity activity, String clazz, Bundle args, int container) {

        // A null or finishing activity, or an empty clazz, leaves the screen unchanged.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(clazz)) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Remove currently managed DialogFragment
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("dialog");
        // Only a "dialog"-tagged fragment whose dialog exists is dismissed. One without a dialog
        // stays.
        if (dialog != null && dialog.getDialog() != null) {
            dialog.dismiss();
        }

        // Pops the clazz entry shown before and all above it, as replaceFragment does: an int
        // here would name a back stack entry's id, which a container id never is.
        fm.popBackStackImmediate(clazz, 1);

        // Create the fragment
        Fragment fragment = Settings2.get(AppSettings.VIEW_MAP).createFragment(activity, clazz, args);

        // Replaces the previous fragment with this one
        transaction.replace(container, fragment, clazz);
        // clazz is passed as the tag above and again here, so the entry can be found by class
        // name.
        transaction.addToBackStack(clazz);
        transaction.commitAllowingStateLoss();
    }

    /**
     * On tablet UI, ControlPadFragment goes to content_right and everything else goes to content.
     * clazz must be non-null on tablet UI, because equals runs before replaceFragment's check.
     */
    public static void showFragmentInPane(FragmentActivity activity, final String clazz, Bundle args, boolean ignoreBackStack) {
        if (DeviceUtils.isTablet() && clazz.equals(ControlPadFragment.class.getName())) {
            replaceFragment(activity, clazz, args, ignoreBackStack, ViewIds.content_right);
        } else {
            replaceFragment(activity, clazz, args, ignoreBackStack, ViewIds.content);
        }
    }

    /**
     * Pops the back stack up to and including any clazz entry, hides the fragment in the
     * container and shows the clazz fragment there. A BaseFragment is shown as a dialog instead.
     *
     * clazz - the fragment to display
     * args - a bundle mapping arguments to the fragment
     * ignoreBackStack - set true to not add the transaction to the back stack.
     */
    public static void replaceFragment(FragmentActivity activity, String clazz, Bundle args, boolean ignoreBackStack, int container) {

        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(clazz)) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Remove currently managed DialogFragment
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("dialog");
        if (dialog != null && dialog.getDialog() != null) {
            dialog.dismiss();
        }

        // Create the fragment
        Fragment fragment = Settings2.get(AppSettings.VIEW_MAP).createFragment(activity, clazz, args);
        fm.popBackStack(clazz, 1);
        // BaseFragment instances are added under the "dialog" tag with no container. That is the
        // same tag dismissed at the start of each call.
        final boolean loadToDialog = fragment instanceof BaseFragment;
        if (loadToDialog) {
            // The target is the content fragment with request code 1000, whichever container was
            // requested.
            fragment.setTargetFragment(FragmentNavigator.getContentFragment(activity), 1000);
            transaction.add(fragment, "dialog");

            // Dialogs are not added to the back stack
            ignoreBackStack = true;
        } else {
            // Hide the current fragment
            BaseFragment2 current = FragmentNavigator.getFragmentAt(activity, container);
            if (current != null) {
                transaction.hide(current);
            }

            if (args != null) {
                // A missing, -1 or other negative target_code sets no target.
                int target_code = args.getInt("target_code", -1);
                if (target_code > -1) {
                    BaseFragment2 target = null;
                    // On tablet UI, code 200 from a RibbonTabsFragment targets the fragment in
                    // content_right instead of the one in container.
                    if (DeviceUtils.isTablet() && target_code == 200
                            && current instanceof RibbonTabsFragment) {
                        target = (BaseFragment2) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_right);
                    } else {
                        // This is the same lookup as current above, so the target is the fragment
                        // being hidden.
                        target = FragmentNavigator.getFragmentAt(activity, container);
                    }
                    fragment.setTargetFragment(target, target_code);
                }
            }

            // Replaces the previous fragment with this one
            transaction.replace(container, fragment, clazz);
        }
        // Always true for dialogs, whatever the caller passed.
        if (!ignoreBackStack) {
            transaction.addToBackStack(clazz);
        }
        transaction.commit();
    }

    /**
     * Goes through showFragmentInPane and so replaceFragment, not
     * addFragmentToBackStackInContainer. ignoreBackStack is false.
     */
    public static void addFragmentToBackStack(FragmentActivity activity, String clazz, Bundle args) {
        showFragmentInPane(activity, clazz, args, false);
    }

    /**
     * Same pane choice as showFragmentInPane. clazz must be non-null on tablet UI.
     */
    public static void addFragmentToBackStackInPane(FragmentActivity activity, String clazz, Bundle args, boolean ignoreBackStack) {
        if (DeviceUtils.isTablet() && clazz.equals(ControlPadFragment.class.getName())) {
            addFragmentToBackStackInContainer(activity, clazz, args, ignoreBackStack, ViewIds.content_right);
        } else {
            addFragmentToBackStackInContainer(activity, clazz, args, ignoreBackStack, ViewIds.content);
        }
    }

    /**
     * Hides the currently displayed fragment, displays the clazz fragment and
     * adds it to the back stack. A BaseFragment is shown as a dialog instead.
     * 
     * clazz - the name of the fragment to display
     * args - a bundle mapping arguments to the fragment
     * ignoreBackStack - set true to not add the transaction to the back stack.
     */
    public static void addFragmentToBackStackInContainer(FragmentActivity activity, String clazz,
            Bundle args, boolean ignoreBackStack, int container) {
        
        // The activity check comes before logging and the clazz check after it, so a null clazz is
        // still logged.
        if (activity == null || activity.isFinishing()) {
            return;
        } 
        Logger2.debug(TAG, "\n\n xxxx addFragmentToBackStack xxxx\nclazz: " + clazz + "\n\n");
        DeviceUtils.logBundle(args);

        // First, check for null/empty
        if (clazz == null || clazz.length() == 0) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Remove currently managed DialogFragment
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("dialog");
        if (dialog != null && dialog.getDialog() != null) {
            dialog.dismiss();
        }

        // Create the fragment
        Fragment fragment = Settings2.get(AppSettings.VIEW_MAP).createFragment(activity, clazz, args);
        // The cast assumes the container holds a BaseFragment2 or nothing.
        BaseFragment2 current = (BaseFragment2) activity.getSupportFragmentManager().findFragmentById(container);

        boolean loadToDialog = fragment instanceof BaseFragment;
        if (loadToDialog) {
            // Unlike replaceFragment, the dialog targets the fragment in the given container, not
            // always the content fragment.
            fragment.setTargetFragment(current, 1000);

            transaction.add(fragment, "dialog");

            // Dialogs are not added to the back stack
            ignoreBackStack = true;
        } else {
            // Hide the current fragment
            if (current != null) {
                transaction.hide(current);
            }

            // Set current as a target for the new fragment
            if (args != null) {
                int target_code = args.getInt("target_code", -1);
                if (target_code > -1) {
                    BaseFragment2 target = null;
                    if (DeviceUtils.isTablet() && target_code == 200
                            && current instanceof RibbonTabsFragment) {
                        target = (BaseFragment2) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_right);
                    } else {
                        // current is not looked up again.
                        target = current;
                    }
                    fragment.setTargetFragment(target, target_code);
                }
            }

            // Logged only. The arguments are not changed.
            Bundle targetVal = fragment.getArguments();
            Logger2.debug(TAG, "\n\n xxxx addFragmentToBackStack xxxx\nclazz arguments: " + clazz + "\n\n");
            DeviceUtils.logBundle(targetVal); 

            // Adds this fragment to the container
            transaction.add(container, fragment, clazz);
        }
        if (!ignoreBackStack) {
            transaction.addToBackStack(clazz);
        }
        transaction.commit();
    }

    /**
     * The entry is kept unless the fragment is a BaseFragment, which is shown as a dialog.
     */
    public static void addFragmentToBackStackDefault(FragmentActivity activity, String clazz, Bundle args) {
        FragmentNavigator.addFragmentToBackStackInPane(activity, clazz, args, false);
    }

    /**
     * Returns null for a null or finishing activity, and also when the container is empty.
     */
    public static BaseFragment2 getFragmentAt(FragmentActivity activity, int id) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return (BaseFragment2) activity.getSupportFragmentManager().findFragmentById(id);
    }

    public static BaseFragment2 getContentFragment(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return (BaseFragment2) activity.getSupportFragmentManager().findFragmentById(ViewIds.content);
    }

    /**
     * Pops the back stack back to the content fragment's tag. When there is nothing
     * to pop, the top level activity may be started instead.
     *
     * @param tag log tag for the posted task
     * @param activity the current activity
     */
    public static void popBackStackTo(String tag, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        NavigableFragment current = getContentFragment(activity);
        // An empty content container or a tabbed fragment is left alone.
        if (current == null || current.isTabbed()) {
            return;
        }
        String fragment = current.getFragmentTag();

        // bsCnt is fm.getBackStackEntryCount() minus one. For example, fm.getBackStackEntryCount() of 1 gives 0 and takes the else branch.
        int bsCnt = fm.getBackStackEntryCount() - 1;

        if (bsCnt > 0) {
            // Without a fragment tag the call runs at once. With a tag, a BackStackPopper is
            // posted to the main thread instead.
            if (fragment == null) {
                fm.popBackStack(null, 0);
            } else
                ThreadManager.postMain(tag, "updating fragment", new BackStackPopper(fm, fragment));

            // A failure to hide the soft keyboard is ignored, because the pop has already run or
            // been posted.
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
            }
        } else {
            final String clazz = current.getClass().getName();

            // only start the top level activity for unrestricted countries with controls,
            // and not when the current fragment is the ribbon
            if (!CountryUtils.isRestrictedCountry() && ControlManager.hasControls() && !clazz.equals(RibbonTabsFragment.class.getName())) {
                AppNavigator.startTopLevelActivityDefault();
            }
        }
    }

    /**
     * Returns -1 for a null or finishing activity. fm.getBackStackEntryCount() of 0 also gives -1, so -1 does not tell
     * the two apart.
     */
    public static int getBackStackCount(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return -1;
        }

        FragmentManager fm = activity.getSupportFragmentManager();

        return fm.getBackStackEntryCount() - 1;
    }

    // Not to be instantiated
    private FragmentNavigator() {
    }
}
