package com.allefen.util;

import android.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.ui.DimenRes;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

/**
 * Utility class to help properly set up title text views for alert dialogs.
 * <p/>
 * The {@link #setDialogTitle(android.app.AlertDialog, android.view.LayoutInflater, String, int)} method
 * will inflate the common layout for the title and set it as the custom title.
 *
 */
public class DialogTitleHelper {

    /**
     * Holds only the most recently inflated title, shared by all dialogs. It is null until
     * setDialogTitle has run once.
     */
    private static TextView titleView;

    /**
     * Set the dialog custom title to the standard title with the specified alert dialog text size
     * scaled.
     *
     * @param dialog   the dialog
     * @param inflater the inflater to use
     * @param title    the title String
     */
    public static void setDialogTitle(AlertDialog dialog, LayoutInflater inflater, String title) {
        // -1 selects the default alert title dimension.
        setDialogTitle(dialog, inflater, title, -1);
    }

    /**
     * Set the dialog custom title to the standard title with the specified text size scaled.
     *
     * @param dialog        the dialog
     * @param inflater      the inflater to use
     * @param title         the title String
     * @param titleTextSize the dimension resource to use for the text size scale
     */
    public static void setDialogTitle(AlertDialog dialog, LayoutInflater inflater, String title, int titleTextSize) {
        // inflate custom title view
        LinearLayout alertTitle = (LinearLayout) inflater.inflate(LayoutResources.peel_alert_dialog_title, null);
        titleView = (TextView) alertTitle.findViewById(ViewIds.peel_title);
        titleView.setText(title);

        // scale dialog text
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DeviceUtils.getScaledTextSize(dialog.getContext(), titleTextSize == -1 ? DimenRes.peel_alert_dialog_title_text : titleTextSize));

        dialog.setCustomTitle(alertTitle);
    }

    /**
     * Get the title view inflated with {@link #setDialogTitle(android.app.AlertDialog, android.view.LayoutInflater, String)} and
     * {@link
     * #setDialogTitle(android.app.AlertDialog, android.view.LayoutInflater, String, int)}
     * @return the title view
     */
    public static TextView getTitleView() {
        return titleView;
    }
}
