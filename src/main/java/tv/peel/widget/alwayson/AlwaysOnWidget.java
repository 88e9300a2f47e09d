/*
 * Builds and runs a set of floating overlay windows that act as a remote control: a draggable
 * handle, a panel holding a header and a grid of control buttons, a one-time helper bubble, and a
 * dismiss target that shows while the keyguard is locked. The two-argument show must run first. It
 * inflates the views, reads saved positions, creates the window parameters and adds the panel
 * container and the handle to the WindowManager, then fills the panel through either the
 * three-argument show or showSetup. All views, window parameters and flags live in static fields
 * shared by every method, so each call acts on one set of windows. Button clicks are wired through
 * RemoteWidgetIntents, using numeric codes and command-name tags. The panel is revealed and hidden
 * through showNotification and hideNotification.
 */
package tv.peel.widget.alwayson;

import android.animation.ValueAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ButtonGroup;
import com.allefen.ir.model.IrCodeset;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.ui.Color2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.peel.widget.ControlCategory;
import tv.peel.widget.AirConditionerHelper;
import tv.peel.widget.ShowTileRenderer;
import tv.peel.widget.WidgetType;
import tv.peel.widget.WidgetUpdater;
import tv.peel.widget.actions.RemoteWidgetIntents;

/**
 * All state is static, so the views and window parameters built by one show call are the same
 * objects that later calls to showNotification, removeViews or updateDismissHover read and change.
 */
public class AlwaysOnWidget {

    /**
     * Used as the log tag and as the owner tag for work posted through ThreadManager.
     */
    static final String TAG = AlwaysOnWidget.class.getName();

    /**
     * Obtained from the context the first time show runs and reused from then on. The remove
     * methods check it for null, so they do nothing if show never got that far.
     */
    static WindowManager windowManager;

    /**
     * Inflated again on every two-argument show. It holds innerLayout, and showSetup or the
     * three-argument show attach it inside notificationView.
     */
    public static ViewGroup alwaysOnView;
    /**
     * Window-level container for the panel. It is created once and reused until removeViews
     * detaches it and sets it to null.
     */
    public static ViewGroup notificationView;

    private static ShowTileRenderer showTileRenderer;

    /**
     * Grow animation on the dismiss icon. It is non-null only while updateDismissHover considers
     * the handle to be over the target.
     */
    static Animation scaleAnimation;
    static ViewGroup remoteHandleView;
    static ViewGroup dismissView;
    static ViewGroup innerLayout;
    /**
     * Handle x position that puts the handle flush with the right screen edge: screen width minus
     * handle width, for example 1080 - 120 = 960.
     */
    static int defaultX;
    /**
     * Pixel height of the display. It is the end value of the reveal animation and the panel
     * height set by the three-argument show.
     */
    private static int screenHeight;

    /**
     * True between showNotification and hideNotification.
     */
    static boolean notificationShown;
    /**
     * Set by showDismissIcon and cleared by removeDismissIcon.
     */
    static boolean dismissShown;
    /**
     * Result of the last hit test in updateDismissHover: whether the handle sits inside the
     * enlarged dismiss area.
     */
    static boolean overDismiss;
    
    /**
     * Decided in show. When true, the panel becomes a 360 dp column at the right edge instead of
     * filling the screen.
     */
    private static boolean tabletLayout;
    
    private static ImageView handleIcon;
    private static TextView helperView;

    static ImageView dismissIcon;

    /**
     * Its x and y are also read by showHelper to place the bubble and by updateDismissHover for
     * the hit test, so it must be set before either runs.
     */
    static WindowManager.LayoutParams handleParams; // handle layout params
    public static WindowManager.LayoutParams notificationParams; // notification layout params
    private static WindowManager.LayoutParams dismissParams; // dismiss layout params

    /**
     * Click-binding helper. The first non-null value passed to show, showSetup or the
     * three-argument show is kept, and later calls only fill it when it is still null.
     */
    private static RemoteWidgetIntents remoteIntents;
    /**
     * Resolved in show and applied only when showNotification reveals the panel. hideNotification
     * swaps it for full transparency.
     */
    private static int notificationBgColor;

    /**
     * Selector values for createDivider: HORIZONTAL gives a full-width line, VERTICAL a
     * full-height line.
     */
    private static int DIVIDER_HORIZONTAL = 0;
    private static int DIVIDER_VERTICAL = 1;
    
    static int defaultOffset = 15;

    /**
     * Optional listener. It is told when the windows are first added and again each time the panel
     * content is rebuilt.
     */
    static AlwaysOnCallbacks callbacks;

    /**
     * Rewritten by lockscreenParams or homescreenParams each time one of them builds window
     * parameters, so it reflects the most recent window that was created.
     */
    public static boolean lockscreenMode = false;

    /**
     * Creates the overlay windows when the widget is enabled, then fills the panel. If the
     * lockscreen and homescreen preferences both rule out a window, the method returns before any
     * window is added. Otherwise the container and the handle are added once per call, so calling
     * it again without removeViews adds them a second time.
     */
    @SuppressWarnings("deprecation")
    public static void show(Context context, RemoteWidgetIntents remoteWidgetIntents) {

        // Stored before anything else because showHelper and the content builders bind clicks
        // through this field.
        remoteIntents = remoteWidgetIntents;

        if (WidgetSettings.isWidgetEnabled()) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The handle view is reused across calls until removeViews or removeRemoteHandle sets
            // it to null.
            if (AlwaysOnWidget.remoteHandleView == null) {
                AlwaysOnWidget.remoteHandleView = (RelativeLayout) inflater.inflate(LayoutResources.widget_remote_handle, null);
            }

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // The tablet panel is used only when both conditions hold: a large screen size class
            // and exactly the default (160 dpi) density. A large screen at a higher density keeps
            // the full-screen panel.
            if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                    && displayMetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
                tabletLayout = true;
            }

            defaultX = displayMetrics.widthPixels - context.getResources().getDimensionPixelSize(DimenRes.always_on_handler_width);
            screenHeight = displayMetrics.heightPixels;
            GestureDetector detector = new GestureDetector(context, new HandleGestureListener());

            AlwaysOnWidget.alwaysOnView = (RelativeLayout) inflater.inflate(LayoutResources.always_widget_base, null);
            AlwaysOnWidget.innerLayout = (RelativeLayout) AlwaysOnWidget.alwaysOnView.findViewById(ViewIds.layout_widget_remote_inner);
            // Passing null still marks the inner layout as clickable. Taps inside the panel are
            // therefore consumed here and do not reach the listener set on alwaysOnView.
            AlwaysOnWidget.innerLayout.setOnClickListener(null);
            AlwaysOnWidget.handleIcon = (ImageView) AlwaysOnWidget.remoteHandleView.findViewById(ViewIds.widget_remote_handle_icon);
            // Returns null when neither the lockscreen nor the homescreen window applies. The
            // early return below leaves both windows unadded.
            WindowManager.LayoutParams params = lockscreenParams(context);
            if (params == null) {
                return;
            }
            AlwaysOnWidget.handleParams = params;
            AlwaysOnWidget.handleParams.gravity = Gravity.TOP | Gravity.START;
            // Restores the last saved handle position. Without a saved value the handle starts at
            // the right edge (defaultX) at a resource-defined height.
            AlwaysOnWidget.handleParams.x = settings.getInt("always_on_x", defaultX);
            AlwaysOnWidget.handleParams.y = settings.getInt("always_on_y",
                    context.getResources().getDimensionPixelSize(DimenRes.always_on_lockscreen_y));
            AlwaysOnWidget.handleParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            AlwaysOnWidget.handleParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // A second call, so the panel gets its own parameters object and does not share one
            // with the handle.
            AlwaysOnWidget.notificationParams = lockscreenParams(context);
            AlwaysOnWidget.notificationParams.gravity = tabletLayout ? Gravity.TOP | Gravity.START : Gravity.CENTER;
            // On tablets the 360 dp column is pinned to the right edge. For example, a
            // 1280-pixel-wide screen at the default density, where 360 dp is 360 pixels, gives x =
            // 920.
            AlwaysOnWidget.notificationParams.x = tabletLayout ? displayMetrics.widthPixels - DeviceUtils.dpToPx(context.getResources(), 360)
                    : 0;
            AlwaysOnWidget.notificationParams.y = 0;
            AlwaysOnWidget.notificationParams.width = tabletLayout ? DeviceUtils.dpToPx(context.getResources(), 360) : RelativeLayout.LayoutParams.MATCH_PARENT;
            AlwaysOnWidget.notificationParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            if (AlwaysOnWidget.notificationView == null) {
                AlwaysOnWidget.notificationView = new RelativeLayout(context);
            }

            notificationBgColor = ContextCompat.getColor(context, Color2.notification_bg_color);
            // The container is added hidden. Only showNotification makes it visible.
            notificationView.setVisibility(View.GONE);
            if (AlwaysOnWidget.windowManager == null) {
                AlwaysOnWidget.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            AlwaysOnWidget.alwaysOnView.setOnClickListener(new WidgetClickListener());
            AlwaysOnWidget.handleIcon.setOnTouchListener(new DragTouchListener(context, detector, displayMetrics, settings));

            // The container is added before the handle. The handle, added later with the same
            // window type, is then stacked above the panel.
            AlwaysOnWidget.windowManager.addView(AlwaysOnWidget.notificationView, notificationParams);
            AlwaysOnWidget.windowManager.addView(AlwaysOnWidget.remoteHandleView, AlwaysOnWidget.handleParams);
            // Must follow the handle setup, because the bubble position is computed from
            // handleParams.
            showHelper(context);

            if (AlwaysOnWidget.callbacks != null) {
                AlwaysOnWidget.callbacks.onAlwaysOnWidgetCreated();
            }
            // With current devices the panel is filled with controls. Otherwise it shows the setup
            // prompt. The destroy branch is reached only if the widget setting changed since the
            // check at the top.
            if (ControlManager.hasCurrentDevices()) {
                AlwaysOnWidget.show(context, remoteWidgetIntents, WidgetUpdater.alwaysOnManager);
            } else if (WidgetSettings.isWidgetEnabled()) {
                AlwaysOnWidget.showSetup(context, remoteWidgetIntents);
            } else {
                AlwaysOnWidget.destroy();
            }
        }
    }

    /**
     * Fills the panel with a header and a prompt plus a button that launches the app for remote
     * setup. It requires the two-argument show to have created innerLayout, notificationView,
     * alwaysOnView, windowManager and notificationParams.
     */
    public static void showSetup(Context context, RemoteWidgetIntents remoteWidgetIntents) {

        if (remoteIntents == null) {
            remoteIntents = remoteWidgetIntents;
        }

        innerLayout.removeAllViews();

        // add header layout
        boolean showChevron = ControlManager.getRoomCount() > 1;

        ViewGroup header = buildHeader(context, context.getString(StringIds.app_name), showChevron);
        // Same id as the header in the three-argument show, where grids use it as their BELOW
        // anchor.
        header.setId(119);
        innerLayout.addView(header);

        // add footer layout
        notificationView.setOnClickListener(new NotificationClickListener());

        RelativeLayout footer = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenRes.notification_height));
        lp.setMargins(0, context.getResources().getDimensionPixelSize(DimenRes.noti_setup_layout_margin_top), 0, context.getResources().getDimensionPixelSize(
                DimenRes.noti_setup_textview_margin_top));
        footer.setLayoutParams(lp);

        // alwaysOnView may still be attached from an earlier fill. Clearing the container first
        // avoids adding a view that already has a parent, which the framework rejects with an
        // exception.
        notificationView.removeAllViews();

        TextView startAutomaticRemoteControl = new TextView(context);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(context.getResources().getDimensionPixelSize(DimenRes.noti_setup_textview_margin_sides), context.getResources().getDimensionPixelSize(
                DimenRes.noti_setup_textview_margin_top), context.getResources().getDimensionPixelSize(DimenRes.noti_setup_textview_margin_sides), 0);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        startAutomaticRemoteControl.setLayoutParams(lp);
        startAutomaticRemoteControl.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.always_widget_setup_text_textsize));
        startAutomaticRemoteControl.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        startAutomaticRemoteControl.setText(context.getString(StringIds.start_using_phone_remote_control));
        startAutomaticRemoteControl.setGravity(Gravity.CENTER);
        // The setup button below anchors to this id through its BELOW rule.
        startAutomaticRemoteControl.setId(201);

        Button startRemoteSetupButton = new Button(context);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenRes.always_widget_setup_button_height));
        lp.setMargins(context.getResources().getDimensionPixelSize(DimenRes.noti_setup_button_margin_sides), context.getResources().getDimensionPixelSize(
                DimenRes.noti_setup_button_margin_top), context.getResources().getDimensionPixelSize(DimenRes.noti_setup_button_margin_sides), 0);
        lp.addRule(RelativeLayout.BELOW, 201);
        startRemoteSetupButton.setLayoutParams(lp);
        startRemoteSetupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.always_widget_setup_button_textsize));
        startRemoteSetupButton.setTextColor(ContextCompat.getColor(context, Color2.white));
        startRemoteSetupButton.setText(context.getString(StringIds.start_remote_setup));
        startRemoteSetupButton.setBackgroundResource(DrawableIds.create_custom_remote);
        startRemoteSetupButton.setGravity(Gravity.CENTER);
        startRemoteSetupButton.setClickable(true);

        // Tapping the button launches the app with code 30 under context 143 and the source label
        // ALWAYSON.
        remoteIntents.setLaunchAppClickListener(startRemoteSetupButton, 30, 143, "ALWAYSON");

        footer.addView(startAutomaticRemoteControl);
        footer.addView(startRemoteSetupButton);
        innerLayout.addView(footer);

        notificationView.addView(alwaysOnView);
        // Re-applies the panel window parameters, which were changed by nothing here, so the
        // container relayouts with its new children.
        windowManager.updateViewLayout(notificationView, notificationParams);

        if (AlwaysOnWidget.callbacks != null) {
            AlwaysOnWidget.callbacks.onAlwaysOnWidgetUpdated();
        }

    }

    /**
     * Removes the helper bubble and records in preferences that it has been seen, so showHelper
     * does not bring it back while overlays can be drawn.
     */
    static void hideHelper(){
        if (helperView != null){
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
            boolean helperShown = settings.getBoolean("always_on_helper_shown", false);
            if (!helperShown){
                settings.edit().putBoolean("always_on_helper_shown", true).apply();
            }
            if (windowManager != null)
                windowManager.removeView(helperView);
            helperView = null;
        }
    }

    /**
     * Shows the helper bubble next to the handle when the home screen widget is enabled
     * and the helper was not shown yet or overlays cannot be drawn.
     */
    @SuppressWarnings("deprecation")
    private static void showHelper(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean helperShown = settings.getBoolean("always_on_helper_shown", false);

        // The helperView check prevents a second bubble window. The homescreen preference is
        // required in every case, but a missing overlay permission brings the bubble back even
        // after it was seen.
        if (helperView == null && (!helperShown || !WidgetSettings.canDrawOverlays()) && settings.getBoolean("always_on_homescreen", false)) {

            Resources resources = context.getResources();

            helperView = new TextView(context);
            helperView.setWidth(resources.getDimensionPixelSize(DimenRes.always_on_helper_width));
            helperView.setHeight(resources.getDimensionPixelSize(DimenRes.always_on_helper_height));
            helperView.setText(StringIds.always_on_helper_text);
            helperView.setBackgroundResource(DrawableIds.blue_bubble_right_02);
            helperView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            helperView.setTextColor(Color.WHITE);
            helperView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.always_on_helper_font));
            helperView.setGravity(Gravity.CENTER);

            if (windowManager != null) {
                WindowManager.LayoutParams params = homescreenParams(context);
                // Places the bubble's right side a fixed gap left of the handle. For example,
                // handle x 960, gap 20 and bubble width 300 give x = 640.
                params.x = handleParams.x - resources.getDimensionPixelSize(DimenRes.always_on_helper_distance_x) - resources.getDimensionPixelSize(DimenRes.always_on_helper_width);
                params.y = handleParams.y - resources.getDimensionPixelSize(DimenRes.always_on_helper_distance_y);
                params.gravity = Gravity.TOP | Gravity.START;
                windowManager.addView(helperView, params);
            }

            // The click binding happens even when no WindowManager exists and the bubble was never
            // added.
            remoteIntents.setLaunchAppClickListener(helperView, 50, 143, "ALWAYSON");
        }
    }

    /**
     * Chooses the window kind. When the lockscreen preference (default true) is on and the
     * keyguard is locked, a system-error-type window that shows over the lockscreen is built. In
     * all other cases the result of homescreenParams is returned, which may be null.
     */
    @SuppressWarnings("deprecation")
    private static WindowManager.LayoutParams lockscreenParams(Context context){
        WindowManager.LayoutParams params = null;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (settings.getBoolean("always_on_lockscreen", true) && km.isKeyguardLocked()) {
            lockscreenMode = true;
            // NOT_FOCUSABLE leaves key input to other windows. NOT_TOUCH_MODAL lets touches
            // outside the window pass through. WATCH_OUTSIDE_TOUCH still reports those touches as
            // outside events. SHOW_WHEN_LOCKED and DISMISS_KEYGUARD let the window appear above
            // the lock screen.
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);
        } else
            params = homescreenParams(context);

        return params;
    }

    /**
     * Builds a system-alert-type overlay only when the homescreen preference (default false) is
     * on. Otherwise it returns null and leaves lockscreenMode unchanged.
     */
    @SuppressWarnings("deprecation")
    private static WindowManager.LayoutParams homescreenParams(Context context){
        WindowManager.LayoutParams params = null;

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings.getBoolean("always_on_homescreen", false)) {
            lockscreenMode = false;
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
        }

        return params;
    }

    /**
     * Reveals the panel. It always hides the helper first, then does nothing unless the container,
     * inner layout and handle icon all exist. The inner layout and handle are hidden here, so the
     * listener attached to the animator decides what becomes visible when it ends.
     */
    static void showNotification() {
        hideHelper();

        if (AlwaysOnWidget.notificationView != null && innerLayout != null && handleIcon != null) {
            AlwaysOnWidget.notificationView.setBackgroundColor(notificationBgColor);
            AlwaysOnWidget.notificationView.setVisibility(View.VISIBLE);
            AlwaysOnWidget.innerLayout.setVisibility(View.GONE);
            AlwaysOnWidget.remoteHandleView.setVisibility(View.GONE);
            notificationShown = true;

            // Animates an int from 0 to screenHeight over 100 ms. The update listener receives
            // each intermediate value.
            ValueAnimator hideAnim = AlwaysOnWidget.createAnimator(0, AlwaysOnWidget.screenHeight);
            // setFrameDelay is static, so the 24 ms delay applies to every ValueAnimator in the
            // process, not only this one.
            ValueAnimator.setFrameDelay(24);
            hideAnim.setDuration(100);
            hideAnim.addListener(new ShowAnimationListener());
            hideAnim.start();
            // Records the reveal as event 851 under context 143.
            new AnalyticsEvent().setContextId(143).setEventId(851).send();
        }
    }

    /**
     * Reverses showNotification: the handle comes back with its normal background, and an animator
     * runs from screenHeight down to 0 with its own end listener.
     */
    public static void hideNotification() {
        if (AlwaysOnWidget.handleIcon != null && innerLayout != null) {
            AlwaysOnWidget.notificationView.setBackgroundColor(0x00000000);
            remoteHandleView.setVisibility(View.VISIBLE);
            AlwaysOnWidget.handleIcon.setBackgroundResource(DrawableIds.always_widget_handle_normal);
            notificationShown = false;
            innerLayout.setVisibility(View.GONE);

            ValueAnimator anim = AlwaysOnWidget.createAnimator(AlwaysOnWidget.screenHeight, 0);
            ValueAnimator.setFrameDelay(24);
            anim.setDuration(100);
            anim.addListener(new HideAnimationListener());
            anim.start();
        }
    }

    /**
     * Shared factory, so the reveal and hide animations feed their values to the same kind of
     * update listener.
     */
    private static ValueAnimator createAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new AnimationUpdateListener());
        return animator;
    }

    /**
     * Rebuilds the panel content for the current activity: a header, then a grid chosen by the
     * helper's screen layout type. For the TV layout, a show-tile area is added when an EPG room
     * exists. Nothing changes when there are no current devices or no current activity with
     * devices.
     */
    public static void show(Context context, RemoteWidgetIntents remoteWidgetIntents, ShowTileRenderer tileRenderer) {

        if (remoteIntents == null) {
            remoteIntents = remoteWidgetIntents;
        }
        // Replaced on every call. destroy releases whichever renderer was stored last.
        showTileRenderer = tileRenderer;

        if (ControlManager.hasCurrentDevices()) {
            AirConditionerHelper helper = AirConditionerHelper.getInstance();

            innerLayout.removeAllViews();

            boolean hasBox = false;
            boolean hasInput = false;
            boolean hasMedia = false;

            // Maps each control category to the device and its index in the activity's device
            // array. The index is passed on to bindPressed as the device position. A later device
            // of the same category overwrites an earlier one; for example, types 1 then 10 both
            // map to VIDEO and only the second is kept.
            HashMap<ControlCategory, Pair<Integer, Device2>> types = new HashMap<ControlCategory, Pair<Integer, Device2>>();
            ActivityControl activityControl = helper.getCurrentActivity();
            Device2[] devices = activityControl != null ? activityControl.getDevices() : null;
            if (activityControl != null && devices != null) {
                for (int i = 0; i < devices.length; i++) {
                    int type = devices[i].getData().getDeviceType();

                    // Devices of types 6 and 23 are left out of the map and take no part in the
                    // grid.
                    if (type == 6 || type == 23) {
                        continue;
                    }

                    // Types not matched below leave key null. HashMap accepts a null key, so such
                    // devices are stored under it, and the builders, which only look up named
                    // categories, never read them.
                    ControlCategory key = null;
                    if (type == 2 || type == 20) {
                        hasBox = true;
                        key = ControlCategory.BOX;
                    } else if (type == 1 || type == 10) {
                        // The Input button is offered only when a VIDEO-category device supports
                        // the Input command.
                        if (devices[i].hasCommand("Input"))
                            hasInput = true;
                        key = ControlCategory.VIDEO;
                    } else if (type == 5 || type == 13) {
                        key = ControlCategory.SOUND;
                    } else if (type == 4 || type == 3) {
                        hasMedia = true;
                        key = ControlCategory.MEDIA;
                    } else if (type == 18) {
                        key = ControlCategory.AC;
                    }
                    // pair device with position in list
                    types.put(key, new Pair<Integer, Device2>(i, devices[i]));
                }

                ViewGroup grid = null;

                boolean useCustomRemote = (helper.getScreenLayoutType() == WidgetType.CUSTOM_REMOTE);
                List<ButtonGroup> buttonGroups = DeviceUtils.getCustomButtonGroups();
                boolean isEmptyCustomRemote = DeviceUtils.isEmpty(buttonGroups);
                // The regular expression matches a literal backslash followed by n, so that
                // two-character sequence is removed from the resource string. Real newline
                // characters are left in place.
                String s = (useCustomRemote && !isEmptyCustomRemote) ? context.getString(StringIds.custom_remote_control).replaceAll("\\\\n", "")
                        : DeviceUtils.getActivityLabel(activityControl, true);

                ViewGroup header = buildHeader(context, s, !DeviceUtils.isSingleRoom());
                header.setId(119);
                innerLayout.addView(header);

                switch (helper.getScreenLayoutType()) {
                    case TV:
                        grid = buildTvGrid(context, types, hasBox, hasInput);
                        // show tile renderer
                        if (DeviceUtils.hasEpgRoom()) {
                            RelativeLayout layoutTile = new RelativeLayout(context);
                            layoutTile.addView(createDivider(context, DIVIDER_HORIZONTAL));
                            layoutTile.setBackgroundResource(DrawableIds.widget_bottom_right_bg);
                            layoutTile.setId(202);
                            RelativeLayout.LayoutParams layoutTileParams = new RelativeLayout.LayoutParams(
                                    context.getResources().getDimensionPixelSize(DimenRes.widget_tile_container_w),
                                    context.getResources().getDimensionPixelSize(DimenRes.widget_tile_container_h));
                            // The tile goes on the right in left-to-right locales and on the left
                            // in right-to-left ones, mirroring the rows' anchor rule.
                            layoutTileParams.addRule(!DeviceUtils.isRightToLeft(context, Locale.getDefault()) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
                            layoutTile.setLayoutParams(layoutTileParams);

                            showTileRenderer.inflate(layoutTile, remoteIntents);
                            grid.addView(layoutTile);
                        }

                        break;
                    case AIR_CONDITIONER:
                        String mode = helper.hasModes() ? helper.getCurrentMode() : null;
                        grid = buildAcGrid(context, types, mode);
                        break;
                    case CUSTOM_REMOTE:
                        grid = buildFavoriteGrid(context, buttonGroups);
                        break;
                    case HDMI_SWITCH:
                        grid = buildHdmiSwitchGrid(context, devices);
                        break;
                    default:
                        grid = buildMediaGrid(context, types, hasMedia, hasInput);
                        break;
                }

                if (grid != null) {
                    // When the custom-remote layout was chosen but no custom buttons exist, the TV
                    // grid replaces whatever was built.
                    if (useCustomRemote && isEmptyCustomRemote) {
                        grid = buildTvGrid(context, types, hasBox, hasInput);
                    }
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                            DimenRes.notification_height));
                    // Places the grid under the header that was given id 119 above.
                    lp.addRule(RelativeLayout.BELOW, 119);
                    grid.setLayoutParams(lp);
                    innerLayout.addView(grid);
                }

                // Walks the finished tree and binds IR commands to every tagged leaf. Label
                // buttons carry no tag, so the bindings set by bindPressed stay in place.
                registerClicks(grid);

                notificationView.removeAllViews();
                notificationView.addView(alwaysOnView);
                // Unlike the first show, the height is set to the measured screen height rather
                // than MATCH_PARENT, and the tablet width is re-applied.
                notificationParams.width = tabletLayout ? DeviceUtils.dpToPx(context.getResources(), 360) : RelativeLayout.LayoutParams.MATCH_PARENT;
                notificationParams.height = screenHeight;
                windowManager.updateViewLayout(notificationView, notificationParams);

                if (AlwaysOnWidget.callbacks != null) {
                    AlwaysOnWidget.callbacks.onAlwaysOnWidgetUpdated();
                }
            }
        }
    }

    /**
     * True when the device has no codeset map, an empty one, or no entry under the key Power.
     */
    private static boolean lacksPower(Device2 device) {
        Map<String, IrCodeset> codeSets = device.getData().getCodesets();
        if (codeSets != null && codeSets.size() > 0 && codeSets.containsKey("Power"))
            return false;
        return true;
    }

    /**
     * Binds a device label button. Code 40 is used when the device lacks a Power codeset and 32
     * otherwise, together with the device's index in the activity and context 143.
     */
    private static void bindPressed(View view, boolean lacksPower, int devicePosition) {
        remoteIntents.setButtonPressedClickListener(view,
                lacksPower ? 40 : 32,
                devicePosition,
                143);
    }

    /**
     * Depth-first over the view tree. Nested groups are recursed into. A leaf is bound only when
     * its id is set (not -1) and its tag is non-null, and the tag string is passed as the command
     * name with code 8 and context 143.
     */
    private static void registerClicks(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                registerClicks((ViewGroup) v);
            } else if (v != null && v.getId() > -1) {
                String tag = (String) v.getTag();
                if (tag != null) {
                    remoteIntents.setIrCommandClickListener(v,
                            8,
                            tag,
                            143);
                }
            }
        }
    }

    /**
     * The renderer is released at once, while removing the view is posted to the main thread and
     * so happens later.
     */
    public static void destroy() {
        // release the show tile renderer first
        if (showTileRenderer != null) {
            showTileRenderer.release();
        }

        ThreadManager.postMain(TAG, "destroy view", new DestroyLogRunnable());
    }

    public static void setCallbacks(AlwaysOnCallbacks callbacks) {
        AlwaysOnWidget.callbacks = callbacks;
    }

    /**
     * Reports true whenever the handle view exists and the widget setting is on, even if that view
     * is currently hidden.
     */
    public static boolean isRemoteHandleShown() {
        return remoteHandleView != null && WidgetSettings.isWidgetEnabled();
    }

    /**
     * Lays out a cell table as horizontal rows in a vertical stack. Null cells become disabled
     * spacers. A horizontal divider goes above every row and vertical dividers go between cells.
     * lastFullRow adds one more divider after the last cell of each row and keeps that cell's
     * square background, so the row meets the tile container on its right. For a 4x3 table this
     * gives 4 rows, each with 3 cells and 2 dividers, or 3 when lastFullRow is set.
     */
    private static ViewGroup buildGrid(Context context, View[][] cells, boolean lastFullRow) {
        RelativeLayout grid = new RelativeLayout(context);
        LinearLayout gridRows = new LinearLayout(context);
        // setLayoutDirection exists only above JELLY_BEAN (API 17 and later). On older versions
        // the rows keep the default direction.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            gridRows.setLayoutDirection(DeviceUtils.isRightToLeft(context, Locale.getDefault()) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gridRows.setOrientation(LinearLayout.VERTICAL);
        // Rows go to the start side of view 202, the tile container added by the TV layout.
        params.addRule(!DeviceUtils.isRightToLeft(context, Locale.getDefault()) ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, 202);
        gridRows.setLayoutParams(params);

        for (int i = 0; i < cells.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                    DimenRes.widget_item_height), 1);
            rowParams.weight = 1;
            row.setGravity(Gravity.CENTER);
            row.setLayoutParams(rowParams);

            for (int j = 0; j < cells[i].length; j++) {
                View cell = cells[i][j] == null ? createSpacer(context) : cells[i][j];
                // bottom corners
                if (i == cells.length - 1) {
                    if (j == 0) {
                        cell.setBackgroundResource(DrawableIds.widget_left_corner_stateful);
                    } else if (j == cells[i].length - 1 && !lastFullRow) {
                        cell.setBackgroundResource(DrawableIds.widget_bottom_right_stateful);
                    }
                }
                row.addView(cell);
                // Equivalent to: not the last cell, or lastFullRow is set.
                if (j != cells[i].length - 1 || (j == cells[i].length - 1 && lastFullRow)) {
                    row.addView(createDivider(context, DIVIDER_VERTICAL));
                }
            }
            gridRows.addView(createDivider(context, DIVIDER_HORIZONTAL));
            gridRows.addView(row);
        }
        grid.addView(gridRows);
        return grid;
    }

    /**
     * Fills a 4x3 table. Row 0 holds device labels. Column 0 holds volume up, volume down and
     * mute. The channel buttons go in column 1 when a BOX device exists and in column 2 otherwise.
     * With a BOX, column 2 holds play, fast-forward and rewind if that device supports them, and
     * [3][1] holds Input when supported.
     */
    private static ViewGroup buildTvGrid(Context context, HashMap<ControlCategory, Pair<Integer, Device2>> types, boolean hasBox, boolean hasInput) {
        View[][] cells = new View[4][3];

        if (types.get(ControlCategory.SOUND) != null) {
            Pair<Integer, Device2> dev = types.get(ControlCategory.SOUND);
            Device2 device = dev.second;
            // Every label in this grid uses the show-tile padding when an EPG room exists.
            cells[0][0] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 105, DeviceUtils.hasEpgRoom());
            bindPressed(cells[0][0], lacksPower(device), dev.first);
        }
        if (types.get(ControlCategory.BOX) != null) {
            Pair<Integer, Device2> dev = types.get(ControlCategory.BOX);
            Device2 device = dev.second;
            cells[0][1] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 106, DeviceUtils.hasEpgRoom());
            bindPressed(cells[0][1], lacksPower(device), dev.first);
        }
        if (types.get(ControlCategory.VIDEO) != null) {
            Pair<Integer, Device2> dev = types.get(ControlCategory.VIDEO);
            Device2 device = dev.second;
            View button = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 107, DeviceUtils.hasEpgRoom());
            // VIDEO takes the right cell when SOUND already occupies the left. Otherwise it takes
            // the left cell, and the right stays a spacer unless something else fills it.
            if (types.get(ControlCategory.SOUND) != null) {
                cells[0][2] = button;
            } else {
                cells[0][0] = button;
            }
            bindPressed(button, lacksPower(device), dev.first);
        }
        cells[1][0] = createImageButton(context, DrawableIds.widget_vol_up_icon, "Volume_Up", 101);
        cells[2][0] = createImageButton(context, DrawableIds.widget_vol_down_icon, "Volume_Down", 102);
        cells[3][0] = createImageButton(context, DrawableIds.mute_icon, "Mute", 109);
        cells[3][0].setBackgroundResource(DrawableIds.widget_left_corner_stateful);

        // add channel up & down buttons
        cells[1][hasBox ? 1 : 2] = createImageButton(context, DrawableIds.widget_ch_up_icon, "Channel_Up",
                103);
        cells[2][hasBox ? 1 : 2] = createImageButton(context, DrawableIds.widget_ch_down_icon, "Channel_Down",
                104);

        // add input button if capable
        if (hasInput) {
            cells[3][1] = createTextButton(context, StringIds.command_input, "Input", 120);
        }

        // add play-ff-rewind buttons
        if (hasBox) {
            // hasBox was set in the same branch that stored the BOX entry, so this lookup finds a
            // device.
            Device2 stbDevice = types.get(ControlCategory.BOX).second;
            if (stbDevice.hasCommand("Play")) {
                cells[1][2] = createImageButton(context, DrawableIds.widget_play_pause_icon, "Play",
                        108);
            }
            if (stbDevice.hasCommand("Fast_Forward")) {
                cells[2][2] = createImageButton(context, DrawableIds.widget_ff_icon, "Fast_Forward", 110);
            }
            if (stbDevice.hasCommand("Rewind")) {
                cells[3][2] = createImageButton(context, DrawableIds.widget_rewind_icon, "Rewind",
                        111);
            }
        }
        // The divider flag follows the same EPG check that decides whether show adds the tile
        // container, so the last column meets the tile correctly.
        return buildGrid(context, cells, DeviceUtils.hasEpgRoom());
    }

    /**
     * Like the TV table, but the play, fast-forward and rewind buttons depend on whether any
     * device in the activity supports the command. Those three are skipped entirely for activities
     * flagged by isChromecastDevice.
     */
    private static ViewGroup buildMediaGrid(Context context, HashMap<ControlCategory, Pair<Integer, Device2>> types, boolean hasMedia, boolean hasInput) {
        AirConditionerHelper helper = AirConditionerHelper.getInstance();
        ActivityControl activityControl = helper.getCurrentActivity();
        Device2[] devices = activityControl != null ? activityControl.getDevices() : null;
        boolean isChromecastDevice = helper.isChromecastDevice(activityControl);

        boolean hasFF = false, hasRewind = false, hasPlay = false;
        if (devices != null && devices.length > 0) {
            for (Device2 device : devices) {
                if (device.hasCommand("Fast_Forward"))
                    hasFF = true;
                if (device.hasCommand("Rewind"))
                    hasRewind = true;
                if (device.hasCommand("Play"))
                    hasPlay = true;
            }
        }

        View[][] cells = new View[4][3];

        // Row 0 fills left to right. SOUND then VIDEO, or VIDEO alone at [0][0], and MEDIA takes
        // [0][0] if it is still empty and [0][2] otherwise. For example, VIDEO and MEDIA without
        // SOUND give [0][0] = VIDEO, [0][1] = spacer and [0][2] = MEDIA.
        if (types.get(ControlCategory.SOUND) != null) {
            Pair<Integer, Device2> dev = types.get(ControlCategory.SOUND);
            Device2 device = dev.second;
            cells[0][0] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 105);
            bindPressed(cells[0][0], lacksPower(device), dev.first);

            if (types.get(ControlCategory.VIDEO) != null) {
                dev = types.get(ControlCategory.VIDEO);
                device = dev.second;
                cells[0][1] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 106);
                bindPressed(cells[0][1], lacksPower(device), dev.first);
            }
        } else {
            if (types.get(ControlCategory.VIDEO) != null) {
                Pair<Integer, Device2> dev = types.get(ControlCategory.VIDEO);
                Device2 device = dev.second;
                cells[0][0] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 105);
                bindPressed(cells[0][0], lacksPower(device), dev.first);
            }
        }

        // hasMedia is set only where the MEDIA entry is stored, so the lookup finds a device.
        if (hasMedia) {
            Pair<Integer, Device2> dev = types.get(ControlCategory.MEDIA);
            Device2 device = dev.second;
            View button = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 107);
            if (cells[0][0] == null)
                cells[0][0] = button;
            else
                cells[0][2] = button;
            bindPressed(button, lacksPower(device), dev.first);
        }

        // add volume buttons
        cells[1][0] = createImageButton(context, DrawableIds.widget_vol_up_icon, "Volume_Up", 101);
        cells[2][0] = createImageButton(context, DrawableIds.widget_vol_down_icon, "Volume_Down", 102);
        cells[3][0] = createImageButton(context, DrawableIds.mute_icon, "Mute", 109);

        // add input button if capable
        if (hasInput) {
            cells[3][1] = createTextButton(context, StringIds.command_input, "Input", 120);
        }
        // add play-ff-rewind buttons unless the activity is a chromecast one
        if (!isChromecastDevice) {
            if (hasPlay) {
                cells[1][2] = createImageButton(context, DrawableIds.widget_play_pause_icon, "Play", 108);

            }
            if (hasFF) {
                cells[2][2] = createImageButton(context, DrawableIds.widget_ff_icon, "Fast_Forward", 110);
            }
            if (hasRewind) {
                cells[3][2] = createImageButton(context, DrawableIds.widget_rewind_icon, "Rewind", 111);
            }
        }

        // There is never a tile next to this grid, so the last column keeps its rounded corner.
        return buildGrid(context, cells, false);
    }

    /**
     * The tag is the command name that registerClicks later binds. The id only needs to be set
     * (not -1) for that binding to happen.
     */
    private static View createTextButton(Context context, int labelId, String tag, int remoteControl) {

        TextView button = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenRes.widget_item_height), 1);
        button.setText(context.getResources().getString(labelId));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenRes.always_widget_pw_btn_textsize));
        button.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
        button.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        button.setGravity(Gravity.CENTER);
        button.setAllCaps(true);
        button.setTag(tag);
        button.setId(remoteControl);
        button.setClickable(true);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Same contract as createTextButton: the tag names the IR command and the id lets
     * registerClicks pick the button up.
     */
    private static View createImageButton(Context context, int imageId, String tag, int remoteControl) {
        ImageView button = new ImageView(context);
        button.setImageResource(imageId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenRes.widget_item_height), 1);
        button.setLayoutParams(params);
        button.setTag(tag);
        button.setClickable(true);
        button.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
        button.setId(remoteControl);

        return button;
    }

    private static View createLabelButton(Context context, String label, int remoteControl) {
        return createLabelButton(context, label, remoteControl, false);
    }

    /**
     * Builds a device label button with an icon on the start side. It sets no tag, so its click
     * comes only from bindPressed. propControl selects start-side-only padding sized for the show
     * tile instead of symmetric padding.
     */
    private static View createLabelButton(Context context, String label, int remoteControl, boolean propControl) {
        Resources res = context.getResources();

        int textColor = ContextCompat.getColor(context, Color2.widget_power_label_color);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(DimenRes.widget_item_height), 1);

        TextView button = new TextView(context);

        // The icon goes on the left in left-to-right locales and on the right in right-to-left
        // ones. The other side gets 0, meaning no drawable.
        button.setCompoundDrawablesWithIntrinsicBounds(
                !DeviceUtils.isRightToLeft(context, Locale.getDefault())? DrawableIds.lock_qw_icon: 0, //left
                0, //top
                DeviceUtils.isRightToLeft(context, Locale.getDefault())? DrawableIds.lock_qw_icon: 0, //right
                0 //bottom
        );
        button.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
        if (propControl) {
            button.setPadding(
                    !DeviceUtils.isRightToLeft(context, Locale.getDefault())? res.getDimensionPixelSize(DimenRes.quick_remote_power_padding_showtile) : 0,
                    0,
                    DeviceUtils.isRightToLeft(context, Locale.getDefault())? res.getDimensionPixelSize(DimenRes.quick_remote_power_padding_showtile) : 0,
                    0
                );
        } else {
            button.setPadding(
                    res.getDimensionPixelSize(DimenRes.quick_remote_power_padding_no_showtile),
                    0,
                    res.getDimensionPixelSize(DimenRes.quick_remote_power_padding_no_showtile),
                    0
                );
        }

        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(DimenRes.always_widget_pw_btn_textsize));
        button.setTextColor(textColor);
        button.setGravity(Gravity.CENTER);
        button.setId(remoteControl);
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        button.setText(label);
        button.setClickable(true);
        button.setLayoutParams(params);

        return button;
    }

    /**
     * Used only for the air-conditioner layout. The AC device label goes top centre, temperature
     * up and down go in column 0, fan speed goes in column 2, and a Mode button is added at [3][1]
     * only when the helper reports a current mode.
     */
    private static ViewGroup buildAcGrid(Context context, HashMap<ControlCategory, Pair<Integer, Device2>> types, String acMode) {
        View[][] cells = new View[4][3];

        Pair<Integer, Device2> dev = types.get(ControlCategory.AC);
        Device2 device = dev.second;
        cells[0][1] = createLabelButton(context, DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType()), 106);
        bindPressed(cells[0][1], lacksPower(device), dev.first);
        // The two temperature buttons share id 114. registerClicks binds by tag, so each still
        // sends its own command (UP or Down).
        cells[1][0] = createImageButton(context, DrawableIds.widget_ac_temp_up_icon, "UP",
                114);
        cells[1][2] = createImageButton(context, DrawableIds.widget_ac_fan_up_icon, "FAN_HIGH", 112);
        cells[2][0] = createImageButton(context, DrawableIds.widget_ac_temp_down_icon, "Down",
                114);
        cells[2][2] = createImageButton(context, DrawableIds.widget_ac_fan_down_icon, "FAN_LOW", 113);
        if (acMode != null) {
            cells[3][1] = createTextButton(context, StringIds.button_mode, "MODE", 116);
        }

        return buildGrid(context, cells, false);
    }

    /**
     * Four columns, each built by createFavoriteCell. Column c shows the custom-button slots c,
     * c+4 and c+8, except column 3, which shows slots 3 and 7 followed by a spacer. This covers
     * slots 0 to 10.
     */
    private static ViewGroup buildFavoriteGrid(Context context, List<ButtonGroup> buttonList) {
        LinearLayout fragmentView = new LinearLayout(context);
        fragmentView.setOrientation(LinearLayout.HORIZONTAL);

        for (int column = 0; column < 4; ++column) {
            LinearLayout colLayout = new LinearLayout(context);
            colLayout.setOrientation(LinearLayout.VERTICAL);

            // Outer columns get the rounded corner backgrounds and the middle ones a plain
            // background.
            if (column == 0) {
                colLayout.setBackgroundResource(DrawableIds.widget_left_corner_bg);
            } else if (column == 3) {
                colLayout.setBackgroundResource(DrawableIds.widget_bottom_right_bg);
            } else {
                colLayout.setBackgroundResource(DrawableIds.noti_widget_button_bg);
            }

            LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(DimenRes.notification_item_width),
                    context.getResources().getDimensionPixelSize(DimenRes.notification_line_height), 1);
            colParams.weight = 1;
            colLayout.setLayoutParams(colParams);
            colLayout.setGravity(Gravity.CENTER);

            colLayout.addView(createFavoriteCell(context, buttonList, column));
            fragmentView.addView(colLayout);

            // Dividers go only between columns, so four columns get three.
            if (column < 3) {
                View divider = createDivider(context, DIVIDER_VERTICAL);
                fragmentView.addView(divider);
            }
        }

        return fragmentView;
    }

    /**
     * Uses the first device of type 24 in the activity. Without one, an empty row is returned.
     * Column i shows HDMIi+1, HDMIi+5 and, for i below 3, HDMIi+9. For example, column 2 shows
     * HDMI3, HDMI7 and HDMI11, and column 3 shows HDMI4, HDMI8 and a spacer.
     */
    private static ViewGroup buildHdmiSwitchGrid(Context context, Device2[] devices) {
        LinearLayout fragmentView = new LinearLayout(context);
        fragmentView.setOrientation(LinearLayout.HORIZONTAL);

        Device2 tvDevice = null;
        for (Device2 device : devices) {
            if (device.getData().getDeviceType() == 24) {
                tvDevice = device;
                break;
            }
        }

        if (tvDevice != null) {
            for (int i = 0; i < 4; ++i) {
                LinearLayout colLayout = new LinearLayout(context);
                colLayout.setOrientation(LinearLayout.VERTICAL);

                if (i == 0) {
                    colLayout.setBackgroundResource(DrawableIds.widget_left_corner_bg);
                } else if (i == 3) {
                    colLayout.setBackgroundResource(DrawableIds.widget_bottom_right_bg);
                } else {
                    colLayout.setBackgroundResource(DrawableIds.noti_widget_button_bg);
                }

                LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(DimenRes.notification_item_width),
                        context.getResources().getDimensionPixelSize(DimenRes.notification_line_height), 1);
                colParams.weight = 1;
                colLayout.setLayoutParams(colParams);
                colLayout.setGravity(Gravity.CENTER);
                colLayout.addView(createHdmiCell(context, i, tvDevice));

                fragmentView.addView(colLayout);

                if (i < 3) {
                    View divider = createDivider(context, DIVIDER_VERTICAL);
                    fragmentView.addView(divider);
                }
            }
        }
        return fragmentView;
    }

    /**
     * A disabled filler with the same height and weight as a button, so empty grid positions keep
     * the grid aligned.
     */
    public static View createSpacer(Context context) {
        View spacer = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(
                DimenRes.widget_item_height), 1);
        spacer.setBackgroundResource(DrawableIds.noti_widget_button_bg);
        spacer.setEnabled(false);
        spacer.setLayoutParams(params);

        return spacer;
    }

    /**
     * HORIZONTAL gives a full-width line of thickness noti_h_w, and anything else gives a
     * full-height line of that width. The LinearLayout params suit the rows and columns the
     * dividers are added to.
     */
    private static View createDivider(Context context, int orientation) {
        Resources res = context.getResources();
        View dividerView = new View(context);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(orientation == DIVIDER_HORIZONTAL ? LinearLayout.LayoutParams.MATCH_PARENT : res
                .getDimensionPixelSize(DimenRes.noti_h_w), orientation == DIVIDER_HORIZONTAL ? res.getDimensionPixelSize(DimenRes.noti_h_w)
                : LinearLayout.LayoutParams.MATCH_PARENT));
        dividerView.setBackgroundColor(ContextCompat.getColor(context, Color2.widget_divider_color));

        return dividerView;
    }

    /**
     * Builds one favourites column of up to three slots. A null entry shows an empty add-style
     * button that launches the app with code 10, and a filled entry binds a custom-button press
     * with code 9. Both use the slot index. The list and WidgetUpdater.buttonIds must each hold at
     * least 11 entries, since column 2 reads index 10.
     */
    private static ViewGroup createFavoriteCell(final Context context, List<ButtonGroup> buttons, final int position) {
        Resources r = context.getResources();
        LinearLayout buttonView = new LinearLayout(context);
        buttonView.setOrientation(LinearLayout.VERTICAL);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.notification_line_height)));

        ButtonGroup button1 = buttons.get(position);
        TextView txtBtn1 = new TextView(context);
        txtBtn1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.widget_item_height), 1));
        txtBtn1.setBackgroundResource(button1 != null ? DrawableIds.noti_widget_button_stateful : DrawableIds.noti_custom_btn_add_stateful);
        txtBtn1.setText(button1 != null ? button1.getName() : ""); // cell is empty if it
                                                                        // doesn't exist
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        txtBtn1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        txtBtn1.setAllCaps(true);
        txtBtn1.setSingleLine(true);
        txtBtn1.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        txtBtn1.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        txtBtn1.setGravity(Gravity.CENTER);
        txtBtn1.setClickable(true);
        txtBtn1.setEllipsize(TextUtils.TruncateAt.END);
        // The view id comes from the shared buttonIds table at the same slot index that the click
        // listener uses.
        txtBtn1.setId(WidgetUpdater.buttonIds.get(position).intValue());

        buttonView.addView(txtBtn1);
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));
        if (button1 == null) {
            remoteIntents.setLaunchAppFlagsClickListener(txtBtn1,
                    10,
                    position,
                    143,
                    "ALWAYSON");
        } else {
            remoteIntents.setCustomButtonClickListener(txtBtn1,
                    9,
                    position,
                    143);
        }
        // Second row of the column: the slot four positions further on.
        ButtonGroup button2 = buttons.get(position + 4);
        TextView txtBtn2 = new TextView(context);
        txtBtn2.setLayoutParams(new LinearLayout.LayoutParams(r.getDimensionPixelSize(DimenRes.notification_item_width), r
                .getDimensionPixelSize(DimenRes.widget_item_height), 1));
        txtBtn2.setText(button2 != null ? button2.getName() : "");
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        txtBtn2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        txtBtn2.setAllCaps(true);
        txtBtn2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        txtBtn2.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        txtBtn2.setGravity(Gravity.CENTER);
        txtBtn2.setEllipsize(TextUtils.TruncateAt.END);
        txtBtn2.setSingleLine(true);
        txtBtn2.setBackgroundResource(button2 != null ? DrawableIds.noti_widget_button_stateful : DrawableIds.noti_custom_btn_add_stateful);
        txtBtn2.setClickable(true);
        txtBtn2.setId(WidgetUpdater.buttonIds.get(position + 4).intValue());

        buttonView.addView(txtBtn2);
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));
        if (button2 == null) {
            remoteIntents.setLaunchAppFlagsClickListener(txtBtn2,
                    10,
                    position + 4,
                    143,
                    "ALWAYSON");
        } else {
            remoteIntents.setCustomButtonClickListener(txtBtn2,
                    9,
                    position + 4,
                    143);
        }
        // Only the first three columns have a third slot. Column 3 gets a spacer with the
        // bottom-right background to close the rounded corner.
        if (position < 3) {
            ButtonGroup button3 = buttons.get(position + 8);
            TextView txtBtn3 = new TextView(context);
            txtBtn3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                    .getDimensionPixelSize(DimenRes.widget_item_height), 1));
            txtBtn3.setText(button3 != null ? button3.getName() : "");
            txtBtn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            txtBtn3.setAllCaps(true);
            txtBtn3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
            txtBtn3.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            txtBtn3.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
            txtBtn3.setGravity(Gravity.CENTER);
            txtBtn3.setSingleLine(true);
            txtBtn3.setEllipsize(TextUtils.TruncateAt.END);
            txtBtn3.setBackgroundResource(button3 != null ? DrawableIds.noti_widget_button_stateful : DrawableIds.noti_custom_btn_add_stateful);
            txtBtn3.setClickable(true);
            txtBtn3.setId(WidgetUpdater.buttonIds.get(position + 8).intValue());

            buttonView.addView(txtBtn3);

            if (button3 == null) {
                remoteIntents.setLaunchAppFlagsClickListener(txtBtn3,
                        10,
                        position + 8,
                        143,
                        "ALWAYSON");
            } else {
                remoteIntents.setCustomButtonClickListener(txtBtn3,
                        9,
                        position + 8,
                        143);
            }

        } else {
            // add spacer
            View spacer = createSpacer(context);
            spacer.setBackgroundResource(DrawableIds.widget_bottom_right_bg);
            buttonView.addView(spacer);
        }
        return buttonView;
    }

    /**
     * Builds one column of HDMI input buttons. Each button's tag is its command name, so
     * registerClicks later binds it as an IR command. Buttons whose command the device lacks are
     * made INVISIBLE rather than GONE, so they still take space and the columns stay aligned.
     */
    private static ViewGroup createHdmiCell(final Context context, final int position, final Device2 tvDevice) {

        Resources r = context.getResources();
        LinearLayout buttonView = new LinearLayout(context);
        buttonView.setOrientation(LinearLayout.VERTICAL);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.notification_line_height)));
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));

        // For example, position 0 gives HDMI1, then HDMI5 in the second row and HDMI9 in the
        // third.
        String hdmiCommandText = "HDMI" + String.valueOf(position + 1);
        TextView txtBtn1 = new TextView(context);
        txtBtn1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.widget_item_height), 1));
        txtBtn1.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
        txtBtn1.setText(hdmiCommandText);
        txtBtn1.setTag(hdmiCommandText);
        txtBtn1.setClickable(true);
        txtBtn1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        txtBtn1.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        txtBtn1.setAllCaps(true);
        txtBtn1.setSingleLine(true);
        txtBtn1.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        txtBtn1.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        txtBtn1.setGravity(Gravity.CENTER);
        txtBtn1.setClickable(true);
        txtBtn1.setEllipsize(TextUtils.TruncateAt.END);
        txtBtn1.setId(WidgetUpdater.buttonIds.get(position).intValue());
        txtBtn1.setVisibility(!tvDevice.hasCommand(hdmiCommandText) ? View.INVISIBLE : View.VISIBLE);

        buttonView.addView(txtBtn1);
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));
        hdmiCommandText = "HDMI" + String.valueOf(position + 5);
        TextView txtBtn2 = new TextView(context);
        txtBtn2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.widget_item_height), 1));
        txtBtn2.setText(hdmiCommandText);
        txtBtn2.setTag(hdmiCommandText);
        txtBtn2.setClickable(true);
        txtBtn2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        txtBtn2.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
        txtBtn2.setAllCaps(true);
        txtBtn2.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        txtBtn2.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
        txtBtn2.setGravity(Gravity.CENTER);
        txtBtn2.setEllipsize(TextUtils.TruncateAt.END);
        txtBtn2.setSingleLine(true);
        txtBtn2.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
        txtBtn2.setClickable(true);
        txtBtn2.setId(WidgetUpdater.buttonIds.get(position + 4).intValue());
        txtBtn2.setVisibility(!tvDevice.hasCommand(hdmiCommandText) ? View.INVISIBLE : View.VISIBLE);

        buttonView.addView(txtBtn2);
        buttonView.addView(createDivider(context, DIVIDER_HORIZONTAL));
        if (position < 3) {
            hdmiCommandText = "HDMI" + String.valueOf(position + 9);
            TextView txtBtn3 = new TextView(context);
            txtBtn3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                    .getDimensionPixelSize(DimenRes.widget_item_height), 1));
            txtBtn3.setText(hdmiCommandText);
            txtBtn3.setTag(hdmiCommandText);
            txtBtn3.setClickable(true);
            txtBtn3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            txtBtn3.setAllCaps(true);
            txtBtn3.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
            txtBtn3.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            txtBtn3.setTextColor(ContextCompat.getColor(context, Color2.remote_ctrl_pad_text));
            txtBtn3.setGravity(Gravity.CENTER);
            txtBtn3.setSingleLine(true);
            txtBtn3.setEllipsize(TextUtils.TruncateAt.END);
            txtBtn3.setBackgroundResource(DrawableIds.noti_widget_button_stateful);
            txtBtn3.setClickable(true);
            txtBtn3.setId(WidgetUpdater.buttonIds.get(position + 8).intValue());
            txtBtn3.setVisibility(!tvDevice.hasCommand(hdmiCommandText) ? View.INVISIBLE : View.VISIBLE);

            buttonView.addView(txtBtn3);

        } else {
            // add spacer
            View spacer = createSpacer(context);
            spacer.setBackgroundResource(DrawableIds.widget_bottom_right_bg);
            buttonView.addView(spacer);
        }
        return buttonView;
    }

    /**
     * Builds the header row: a logo area and a two-line title that both launch the app with code
     * 20, flanked by previous and next chevrons that send navigation codes 60 and 61 with the
     * given name.
     */
    private static ViewGroup buildHeader(final Context context, String name, boolean showChevron) {

        Resources r = context.getResources();

        LinearLayout header = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, r
                .getDimensionPixelSize(DimenRes.noti_control_header));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundResource(DrawableIds.widget_header_bg);
        header.setLayoutParams(params);

        LinearLayout layout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, r.getDimensionPixelSize(DimenRes.noti_control_header));
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(DrawableIds.peel_logo_btn);
        layout.setLayoutParams(params);

        // peel icon
        ImageView headerIcon = new ImageView(context);
        headerIcon.setImageResource(DrawableIds.noti_expanded_p_icon);
        headerIcon.setLayoutParams(new LinearLayout.LayoutParams(r.getDimensionPixelSize(DimenRes.noti_control_header), r
                .getDimensionPixelSize(DimenRes.noti_control_header)));
        layout.addView(headerIcon);
        remoteIntents.setLaunchAppClickListener(layout, 20, 143, "ALWAYSON");
        // create text view
        TextView deviceTitle = new TextView(context);
        LinearLayout.LayoutParams deviceTitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // create previous button
        ImageView prevButton = new ImageView(context);
        prevButton.setImageResource(DrawableIds.noti_chevron_left);
        LinearLayout.LayoutParams prevParams = new LinearLayout.LayoutParams(r.getDimensionPixelSize(DimenRes.chevron_width), LinearLayout.LayoutParams.MATCH_PARENT);
        prevParams.gravity = Gravity.CENTER_VERTICAL;
        prevParams.setMargins(r.getDimensionPixelSize(DimenRes.chevron_prev_left_margin), 0, 0, 0);
        prevButton.setLayoutParams(prevParams);
        prevButton.setId(118);
        // The header name travels with the navigation click, so the receiver knows which screen it
        // came from.
        remoteIntents.setNavigationClickListener(prevButton, name, 60);

        // create next button
        ImageView nextButton = new ImageView(context);
        nextButton.setImageResource(DrawableIds.noti_chevron_right);
        LinearLayout.LayoutParams nextParams = new LinearLayout.LayoutParams(r.getDimensionPixelSize(DimenRes.chevron_width), LinearLayout.LayoutParams.MATCH_PARENT);
        nextParams.gravity = Gravity.CENTER_VERTICAL;
        nextButton.setLayoutParams(nextParams);
        nextButton.setId(117);
        // This change lands after setLayoutParams. It still applies because the button keeps this
        // same params object and reads it at the next layout.
        nextParams.setMargins(0, 0, r.getDimensionPixelSize(DimenRes.chevron_nxt_right_margin), 0);
        remoteIntents.setNavigationClickListener(nextButton, name, 61);


        // add views based on locale
        if (!DeviceUtils.isRightToLeft(context, Locale.getDefault())) {
            header.addView(layout);
            header.addView(prevButton);
            // create device text
            deviceTitle.setLayoutParams(deviceTitleParams);
            deviceTitle.setGravity(Gravity.CENTER);
            deviceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenRes.always_widget_device_selector_name_textsize));
            deviceTitle.setTextColor(ContextCompat.getColor(context, Color2.widget_header_title));
            deviceTitle.setMaxLines(2);
            deviceTitle.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            deviceTitle.setEllipsize(TextUtils.TruncateAt.END);
            // The bold current activity name goes on the first line and the given name on the
            // second. The title is capped at two lines with an end ellipsis.
            deviceTitle.setText(Html.fromHtml("<b>" + ControlManager.getCurrentActivityName() + "</b> <br /> " + name));

            header.addView(deviceTitle);
            remoteIntents.setLaunchAppClickListener(deviceTitle, 20, 143, "ALWAYSON");
            header.addView(nextButton);
        } else {
            header.addView(layout);
            header.addView(nextButton);
            // create device text
            deviceTitle.setLayoutParams(deviceTitleParams);
            deviceTitle.setGravity(Gravity.CENTER);
            deviceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(DimenRes.always_widget_device_selector_name_textsize));
            deviceTitle.setTextColor(ContextCompat.getColor(context, Color2.widget_header_title));
            deviceTitle.setMaxLines(2);
            deviceTitle.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            deviceTitle.setEllipsize(TextUtils.TruncateAt.END);
            deviceTitle.setText(Html.fromHtml("<b>" + ControlManager.getCurrentActivityName() + "</b> <br /> " + name));

            header.addView(deviceTitle);
            remoteIntents.setLaunchAppClickListener(deviceTitle, 20, 143, "ALWAYSON");
            header.addView(prevButton);
        }
        // INVISIBLE keeps the chevrons' space, so the title keeps the same width and position in
        // single-room homes.
        int visibility = showChevron ? View.VISIBLE : View.INVISIBLE;
        nextButton.setVisibility(visibility);
        prevButton.setVisibility(visibility);

        return header;
    }

    /**
     * Detaches the handle and panel windows and nulls both views, so the next two-argument show
     * inflates a new handle and creates a new container. The helper bubble and the dismiss view
     * are not touched here.
     */
    public static void removeViews() {

        if (windowManager != null) {
            if (AlwaysOnWidget.remoteHandleView != null) {
                windowManager.removeView(AlwaysOnWidget.remoteHandleView);
                AlwaysOnWidget.remoteHandleView = null;
            }
            if (AlwaysOnWidget.notificationView != null) {
                // Detaching alwaysOnView first leaves it without a parent.
                AlwaysOnWidget.notificationView.removeAllViews();
                windowManager.removeView(AlwaysOnWidget.notificationView);
                AlwaysOnWidget.notificationView = null;
            }
        }
    }

    public static void removeRemoteHandle() {
        if (windowManager != null && remoteHandleView != null) {
            windowManager.removeView(remoteHandleView);
            remoteHandleView = null;
        }
    }

    /**
     * Adds the dismiss target only while the keyguard is locked. The two secure settings are read
     * only for logging. The target sits bottom-centre, for example y = 1920 - 150 = 1770 on a
     * 1920-pixel-tall display with a 150-pixel icon.
     */
    static void showDismissIcon (Context ctx) {
        if (windowManager != null) {
            int showNotificationStatus = Settings.Secure.getInt(ctx.getContentResolver(), "lock_screen_allow_private_notifications", -1);
            int showNotifOnLockscreen = Settings.Secure.getInt(ctx.getContentResolver(), "lock_screen_show_notifications" , -1);
            Logger2.debug(TAG, "###Widget notification shown on locksreen "+showNotificationStatus);
            Logger2.debug(TAG, "###Widget notificationEnabled on locksreen "+showNotifOnLockscreen);

            KeyguardManager km = (KeyguardManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.KEYGUARD_SERVICE);
            Logger2.debug(TAG, "###Widget Keyguard locked :"+km.isKeyguardLocked());
            if (km.isKeyguardLocked()) {
                DisplayMetrics deviceDisplayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(deviceDisplayMetrics);

                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The dismiss view is inflated once and reused. The icon reference is looked up
                // again each time.
                if (dismissView == null) {
                    dismissView = (RelativeLayout) inflater.inflate(LayoutResources.widget_remote_dismiss, null);
                }

                dismissIcon = (ImageView) dismissView.findViewById(ViewIds.widget_remote_dismiss_icon);

                // This call also rewrites lockscreenMode. When it returns null, the dismiss target
                // is not shown and dismissShown stays as it was.
                dismissParams = lockscreenParams(ctx);
                if (dismissParams == null) {
                    return;
                }

                dismissParams.width = ctx.getResources().getDimensionPixelSize(DimenRes.always_on_dismiss_icon_width);
                dismissParams.height = ctx.getResources().getDimensionPixelSize(DimenRes.always_on_dismiss_icon_height);
                dismissParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                dismissParams.y = deviceDisplayMetrics.heightPixels - ctx.getResources().getDimensionPixelSize(DimenRes.always_on_dismiss_icon_height);

                // A view that is already attached cannot be added again, so any earlier dismiss
                // window is removed before re-adding it with the new parameters.
                if (dismissView.getParent() != null) {
                    windowManager.removeView(dismissView);
                }
                windowManager.addView(dismissView, dismissParams);

                dismissShown = true;
            }
        }
    }

    /**
     * Removes the dismiss window only if it is attached, which a non-null window token shows. A
     * ViewRemover is then posted to the main thread 50 ms later, and the flag is cleared at once.
     */
    static void removeDismissIcon() {
        if (windowManager != null && dismissView != null && dismissView.getWindowToken() != null) {
            windowManager.removeView(dismissView);
        }

        Logger2.debug(TAG, "###Widget initial value " + windowManager + " layout " + dismissView + " token " + ((dismissView != null) ? dismissView.getWindowToken() : null));
        ThreadManager.postMainDelayed(TAG, "remove dismiss icon", new ViewRemover(), 50);
        dismissShown = false;
    }

    /**
     * Hit test run during a drag. The handle counts as over the target when its rectangle lies
     * inside the dismiss icon's rectangle grown by one handle width on every side. For example,
     * with the icon at (480,1770)-(600,1890) and an offset of 120, a handle at
     * (400,1700)-(520,1820) is inside, so overDismiss is true.
     */
    static void updateDismissHover (Context context) {
        if (dismissIcon != null) {
            Rect widget = new Rect(handleParams.x, handleParams.y, handleParams.x + remoteHandleView.getWidth(), handleParams.y + remoteHandleView.getHeight());
            int[] dismissLoc = new int[2];
            dismissIcon.getLocationOnScreen(dismissLoc);
            Rect dismiss = new Rect(dismissLoc[0], dismissLoc[1], dismissLoc[0] + dismissIcon.getMeasuredWidth(), dismissLoc[1] + dismissIcon.getMeasuredHeight());

            int dismissOffset = context.getResources().getDimensionPixelSize(DimenRes.always_on_handler_width);
            overDismiss = widget.top >= dismiss.top - dismissOffset && widget.left >= dismiss.left - dismissOffset &&
                    widget.right <= dismiss.right + dismissOffset && widget.bottom <= dismiss.bottom + dismissOffset;


            if (overDismiss) {
                // A new grow animation starts only when none exists or the stored one has not
                // begun. Once it starts it is not restarted on later moves, and fillAfter keeps
                // the icon at 1.5 times its size.
                if (scaleAnimation == null || (scaleAnimation != null && !scaleAnimation.hasStarted())) {
                    // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5 pivots scale the icon
                    // about its own centre.
                    scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, 1, 0.5f, 1, 0.5f);
                    scaleAnimation.setDuration(200);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setFillAfter(true);
                    dismissIcon.startAnimation(scaleAnimation);
                }
            } else {
                // On leaving the target, the animation is cancelled and cleared, and the icon is
                // reset to a square whose side equals the handle width.
                if (scaleAnimation != null) {
                    scaleAnimation.cancel();
                    dismissIcon.clearAnimation();
                    scaleAnimation = null;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dismissIcon.getLayoutParams();
                params.width = context.getResources().getDimensionPixelSize(DimenRes.always_on_handler_width);
                params.height = params.width;
                dismissIcon.setLayoutParams(params);
            }
        }
    }
}
