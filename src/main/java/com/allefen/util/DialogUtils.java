package com.allefen.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A helper class for dialog utility methods
 */
public class DialogUtils {
    static final String TAG = DialogUtils.class.getName();

    /**
     * A single shared progress dialog. It is reused while the context stays the same, and it is
     * never cleared to null.
     */
    static ProgressDialog progressDialog = null;
    private static Context progressDialogContext = null;
    static DialogInterface.OnDismissListener pendingDismissListener = null;

    /**
     * Show an {@link android.app.AlertDialog} on the main thread, as long as the current
     * Activity, as returned by the {@link com.allefen.navigation.AppNavigator#currentActivity},
     * is not finishing.
     *
     * @param dialog The AlertDialog instance to show
     */
    public static void showDialog(AlertDialog dialog) {
        // In test mode nothing is posted, so the dialog is never shown.
        if (!Settings2.getOrDefault(AppSettings.TEST_MODE, false)) {
            ThreadManager.postMain(TAG, "show dialog", new ShowDialogRunnable(dialog));
        }
    }

    public static void showProgressDialog(Context context) {
        // Built on the first call and again whenever the context changes. Calls with the same
        // context reuse it.
        if (progressDialog == null || progressDialogContext != context) {
            progressDialogContext = context;
            progressDialog = new ProgressDialog(context, SettingsFlags.DialogTheme);
            progressDialog.setIndeterminate(true);
            // It cannot be cancelled by back or by a touch outside. Only dismissProgressDialog
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.setMessage(context.getString(StringIds.please_wait));
        }
        if (!Settings2.getOrDefault(AppSettings.TEST_MODE, false)) {
            ThreadManager.postMain(TAG, "show progress dialog", new ShowProgressDialogRunnable());
        }
    }

    /**
     * Show the result of the builder. This method is similar to {@link #showDialog(android.app.AlertDialog)},
     * but will execute async to
     * the {@link AlertDialog.Builder#show()}. An AlertDialog shown via this method is only shown
     * while the current Activity, as returned by the
     * {@link com.allefen.navigation.AppNavigator#currentActivity}, is not finishing.
     *
     * @param builder The AlertDialog Builder with which to create the Dialog once things are free
     */
    public static void showDialog(AlertDialog.Builder builder) {
        // Unlike showDialog(AlertDialog), this overload has no test-mode check.
        ThreadManager.postMain(TAG, "show dialog", new ShowBuilderDialogRunnable(builder));
    }

    /**
     * Dismiss the input Dialog. This will execute the dialog {@link
     * android.content.DialogInterface#dismiss()} on the main thread.
     *
     * @param dialog The Dialog to dismiss.
     */
    public static void dismissDialog(AlertDialog dialog) {
        ThreadManager.postMain(TAG, "dismiss dialog", new DismissDialogRunnable(dialog));
    }

    public static void dismissProgressDialog() {
        // Dismissal runs 500 ms after the call, so the progress dialog stays up at least that long
        // after a dismiss request.
        ThreadManager.postMainDelayed(TAG, "dismiss dialog", new DismissProgressDialogRunnable(), 500L);
    }

    /**
     * Runs the pending listener at most once, then clears it, so repeat calls do nothing.
     */
    protected static void invokeDismissListener(DialogInterface dialog) {
        if (pendingDismissListener != null) {
            pendingDismissListener.onDismiss(dialog);
            pendingDismissListener = null;
        }
    }

    public static void fitListViewHeight(ListView listView) {
        fitListViewHeight(listView, false);
    }

    public static void fitListViewHeight(ListView listView, boolean fitMinimum) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            // fitMinimum adds 30 dp to the height before the items are counted.
            int totalHeight = fitMinimum ? (int) DeviceUtils.dpToPx(listView.getResources(), 30.0F) : 0;
            // Items are measured up to the list's current width, with unbounded height.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers appear only between items. Example: 3 items of 48 px with 2 px dividers
            // give 144 + 2*2 = 148 px.
            params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    public static String extractVersionParam(String url) {
        if (url != null) {
            // Returns the text after the first "v=", up to the next "&" or the end, ignoring case.
            // Example: "a=1&v=12&b=2" gives "12".
            Pattern p = Pattern.compile("(?<=v=).*?(?=&|$)", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(url);
            if (m.find()) {
                return m.group();
            }
        }
        // Returned for a null url or when no "v=" is found.
        return null;
    }

    /**
     * True only when p2 comes right after p1 in a ring of global items. Example: with global 5,
     * (2,3) and (4,0) are true, while (3,2) and (0,4) are false.
     */
    public static boolean isAdjacentIndex(int p1, int p2, int global) {
        if ((p1 - 1) == p2) {
            return false;

        } else if ((p1 + 1) == p2) {
            return true;

        } else if ((p1 - 1) < 0 && p2 == (global - 1)) {
            return false; // first to last does not count

        } else {
            return ((p1 + 1) == global && p2 == 0); // last to first
        }
    }
}
