/*
 * Stand-in for the support library's MediaRouteButton (mediarouter-v7, not served here): a button
 * that opens the route chooser of its dialog factory. The library's cast icon is not here: the
 * button shows the word Cast, at an action-bar icon's size, shrunk to fit a smaller button.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

public class MediaRouteButton extends AppCompatTextView {

    private static final String LABEL = "Cast";
    private static final int ICON_SIZE_DP = 48;

    private MediaRouteDialogFactory dialogFactory = new MediaRouteDialogFactory();
    private MediaRouteSelector routeSelector;

    public MediaRouteButton(Context context) {
        this(context, null);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int iconSize = Math.round(ICON_SIZE_DP * getResources().getDisplayMetrics().density);
        setText(LABEL);
        // in the theme's primary text colour, as the library tints its icon to the theme
        TypedArray theme = context.obtainStyledAttributes(new int[] {android.R.attr.textColorPrimary});
        ColorStateList color = theme.getColorStateList(0);
        theme.recycle();
        if (color != null) {
            setTextColor(color);
        }
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setMinWidth(iconSize);
        setMinHeight(iconSize);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 6, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        setClickable(true);
        setFocusable(true);
    }

    public void setDialogFactory(MediaRouteDialogFactory factory) {
        dialogFactory = factory;
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        routeSelector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return routeSelector;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof FragmentActivity) {
            dialogFactory.onCreateChooserDialogFragment()
                    .show(((FragmentActivity) context).getSupportFragmentManager(), "MediaRouteChooserDialogFragment");
            return true;
        }
        return false;
    }
}
