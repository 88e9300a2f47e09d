/*
 * Feeds the settings list. Each position gets a title from a SparseArray and a row kind from the
 * registration set it was added to, and getView inflates, recycles and binds the matching layout.
 * Callers register rows with the add and put methods and setTitles, and clearRows empties all of
 * these for a rebuild. Bound rows wire their widgets to small listener classes that hold this
 * adapter and call back into its package-private actions. Those actions open setup, web pages,
 * feedback, the about dialog or the reset confirmation.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.ServerConfig;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.EpgSetupActivity;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.WebViewFragment;
import com.allefen.util.DebugToast;
import com.allefen.util.DeviceUtils;
import com.allefen.util.SystemInfo;
import com.allefen.util.DialogTitleHelper;
import com.allefen.util.DialogUtils;
import com.allefen.util.LockscreenWidgetManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

public class SettingsScreenAdapter extends BaseAdapter {

    /**
     * Context for inflation, labels and preferences, and the activity that the listener classes in
     * this package reach through owner.activity.
     */
    android.support.v4.app.FragmentActivity activity;
    /**
     * Row titles keyed by list position. getCount takes the array's size and getView reads by key,
     * so keys should run from 0 to size minus one; a missing key gives a null title.
     */
    private SparseArray<String> titles;
    private LayoutInflater inflater;
    /**
     * Position sets that mark each row's kind; a position found in several sets gets the first
     * kind that getItemViewType tests.
     */
    private HashSet<Integer> headerRows = new HashSet<Integer>();
    private HashSet<Integer> buttonRows = new HashSet<Integer>();
    private HashSet<Integer> addRoomRows = new HashSet<Integer>();
    private HashSet<Integer> toggleRows = new HashSet<Integer>();
    private HashSet<Integer> checkRows = new HashSet<Integer>();
    /**
     * Layout resource id for each custom row: remote_setting_item selects view type 7, and any
     * other id selects type 6.
     */
    private HashMap<Integer, Integer> rowTypes = new HashMap<Integer, Integer>();
    /**
     * Set through setItemListener; profile row clicks are sent here, so it must be set before such
     * a click.
     */
    ViewCallback rowListener;

    public SettingsScreenAdapter(android.support.v4.app.FragmentActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Zero until setTitles is called, so the list stays empty before titles arrive.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are looked up by position only, so no item object or stable id is provided.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * One shared listener serves every login row.
     */
    private View.OnClickListener loginClickListener = new ProfileClickListener(this);

	public void setItemListener(ViewCallback callback) {
		rowListener = callback;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        SettingsRowViews rowViews = null;

        String title = titles.get(position);
        View view;
        // A recycled view is reused only if it carries a SettingsRowViews tag. The list passes
        // back views of the same type because getViewTypeCount covers types 0 to 7, so the cached
        // fields match this row's layout.
        if (convertView != null && convertView.getTag() instanceof SettingsRowViews) {
            rowViews = (SettingsRowViews) convertView.getTag();
            view = convertView;
        } else {
            rowViews = new SettingsRowViews();

            // Each type inflates its layout and caches the child views that the bind step below
            // uses; types 3 and 4 share one layout.
            switch (viewType) {
                case 0:
                    view = inflater.inflate(LayoutResources.settings_header_row_main, null);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.text);
                    break;
                case 1:
                    view = inflater.inflate(LayoutResources.settings_row, null);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.text);
                    break;
                case 2:
                    view = inflater.inflate(LayoutResources.settings_row_button, null);
                    rowViews.valueView = (TextView) view.findViewById(ViewIds.settings_button);
                    break;
                case 3:
                    view = inflater.inflate(LayoutResources.settings_single_selection_list_row,
                            null);
                    rowViews.toggle = (SwitchCompat) view
                            .findViewById(ViewIds.toggleButton1);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.text);
                    rowViews.divider = view.findViewById(ViewIds.check_row);
                    break;
                case 4:
                    view = inflater.inflate(LayoutResources.settings_single_selection_list_row,
                            null);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.text);
                    rowViews.toggle = (SwitchCompat) view
                            .findViewById(ViewIds.toggleButton1);
                    rowViews.divider = view.findViewById(ViewIds.check_row);
                    break;
                case 5:
                    view = inflater.inflate(LayoutResources.settings_add_room_view, null);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.text_add_room);
                    break;
                case 6:
                    // The key is present here because getItemViewType returns 6 only for positions
                    // in rowTypes.
                    int remoteSettings = rowTypes.get(position);
                    if (remoteSettings == LayoutResources.settings_login) {
                        view = inflater.inflate(LayoutResources.settings_login, null);
                        rowViews.container = (RelativeLayout) view.findViewById(ViewIds.profile_parent_logout);
                    } else if (remoteSettings == LayoutResources.settings_autotunein_item) {
                        view = inflater.inflate(LayoutResources.settings_autotunein_item, null);
                    } else {
                        view = convertView;
                    }
                    break;
                case 7:
                    // Unlike the other cases, this passes the parent with attachToRoot false, so
                    // the row gets the parent's layout params without being added to it.
                    view = inflater.inflate(LayoutResources.remote_setting_item, viewGroup, false);
                    rowViews.titleView = (TextView) view.findViewById(ViewIds.label);
                    rowViews.subtitleView = (TextView) view.findViewById(ViewIds.lockscreen_item);
                    rowViews.toggle = (SwitchCompat) view
                            .findViewById(ViewIds.toggleButton1);
                    rowViews.rowDivider = view.findViewById(ViewIds.view_container);
                    break;
                default:
                    view = convertView;
                    break;
            }

            // Tagging lets the next recycle of this view skip inflation and lookups.
            view.setTag(rowViews);
        }

        // Binding runs for both new and recycled views, so every listener and state is set again
        // for this row's title.
        if (viewType == 2) {
            rowViews.valueView.setText(title);
            // A fresh SettingsClickListener is made on each bind; it later routes the click by the
            // button's text.
            rowViews.valueView.setOnClickListener(new SettingsClickListener(this));
        } else if (viewType == 5) {
            rowViews.titleView.setText(title);
            rowViews.titleView.setOnClickListener(new AddRoomClickListener(this));
        } else if (viewType == 1 || viewType == 0) {
            rowViews.titleView.setText(title);
        } else if (viewType == 3) {
            rowViews.titleView.setText(title);
            // Toggle rows are display-only and are switched on only for the three account labels
            // listed.
            rowViews.toggle.setClickable(false);
            if (title.equals(activity.getString(StringIds.samsung_label)) || title.equals(activity.getString(StringIds.facebook_label)) || title.equals(activity.getString(StringIds.google_plus_label))) {
                rowViews.toggle.setChecked(true);
            }
        } else if (viewType == 4) {
            rowViews.titleView.setText(title);
            SwitchCompat checkBox = rowViews.toggle;
            checkBox.setClickable(true);
            // The old listener is removed before the state is reset, so a recycled row's listener
            // does not fire for this row's value.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            // Two labels get their saved state and their own listeners. Any other check row stays
            // unchecked and only gets a row click listener that receives its switch.
            if (title.equals(activity.getString(StringIds.auto_switch_room_by_wifi))) {
                checkBox.setChecked(WidgetSettings.isAutoRoomSwitchEnabled());
                rowViews.divider.setOnClickListener(new OpenAutoSwitchClickListener(this));
                checkBox.setOnCheckedChangeListener(new SetEnabledCheckListener(this));
            } else if (title.equals(activity.getString(StringIds.ads_toast_messages))) {
                checkBox.setChecked(DebugToast.isDebugToastEnabled());
                checkBox.setOnCheckedChangeListener(new DebugToastToggleListener(this));
            } else
                rowViews.divider.setOnClickListener(new SwitchToggleClickListener(this, checkBox));

        } else if (viewType == 6) {
            // Login rows attach the shared listener to their container, while auto tune-in rows
            // take clicks on the whole row.
            if (rowTypes.get(position) == LayoutResources.settings_login) {
                rowViews.container.setOnClickListener(loginClickListener);
            } else if (rowTypes.get(position) == LayoutResources.settings_autotunein_item) {
                view.setOnClickListener(new OpenRemoteSettingsClickListener(this));
            }
        } else if (viewType == 7) {
            rowViews.titleView.setText(title);
            // Cleared first, as in type 4, so setting the checked state below never triggers a
            // stale listener.
            rowViews.toggle.setOnCheckedChangeListener(null);
            if (title.equals(activity.getString(StringIds.quick_remote_widget))) {
                // The subtitle shows the always-on label only when that label is non-empty and the
                // remote widget is enabled; otherwise it is hidden.
                String alwaysonValue = WidgetSettings.getAlwaysOnLabel(activity);
                if (!TextUtils.isEmpty(alwaysonValue) && WidgetSettings.isRemoteWidgetEnabled()) {
                    rowViews.subtitleView.setText(String.format(activity.getString(StringIds.enabled_always_on), alwaysonValue));
                } else {
                    rowViews.subtitleView.setVisibility(View.GONE);
                }
                // Switch and row are both enabled only while the widget is enabled. The listener
                // is attached after setChecked, so the initial value sends nothing.
                rowViews.toggle.setEnabled(WidgetSettings.isWidgetEnabled());
                rowViews.toggle.setChecked(WidgetSettings.isRemoteWidgetEnabled());
                rowViews.rowDivider.setClickable(WidgetSettings.isWidgetEnabled());
                rowViews.rowDivider.setEnabled(WidgetSettings.isWidgetEnabled());
                rowViews.rowDivider.setOnClickListener(new OpenSettingsBundleClickListener(this));

                rowViews.toggle.setOnCheckedChangeListener(new AutoTuneToggleListener(this, rowViews));

            }
            else if (title.equals(activity.getString(StringIds.notification_widget))) {

                rowViews.subtitleView.setVisibility(View.GONE);
                // The switch shows device support, and the notification widget is updated to match
                // on every bind, before the listener is attached.
                rowViews.toggle.setChecked(WidgetSettings.isDeviceSupported());

                DeviceUtils.updateNotificationWidget(activity, WidgetSettings.isDeviceSupported());
                rowViews.toggle.setOnCheckedChangeListener(new NotificationWidgetListener(this));

                final SwitchCompat notificationToggle = rowViews.toggle;
                rowViews.rowDivider.setOnClickListener(new SwitchToggleListener(this, notificationToggle));

            } else if (title.equals(activity.getString(StringIds.haptic_feedback_label))) {
                // Shows the stored haptic value as a decimal; for example, 0.5 becomes "0.5".
                rowViews.subtitleView.setText(Float.toString(WidgetSettings.getHapticFeedbackValue()));
                rowViews.subtitleView.setVisibility(View.VISIBLE);
                rowViews.toggle.setChecked(WidgetSettings.isHapticEnabled());
                rowViews.toggle.setOnCheckedChangeListener(new HapticFeedbackListener(this));
                rowViews.rowDivider.setOnClickListener(new WidgetSettingsClickListener(this));

            } else if (title.equals(activity.getString(StringIds.lockscreen_widget_setup))) {
                rowViews.subtitleView.setVisibility(View.GONE);
                // True only when there is a current room and that room has a current activity; for
                // example, a room with no activity yet leaves the switch disabled.
                boolean isCreated = ControlManager.instance.getCurrentRoom() == null ? false : ControlManager.instance.getCurrentRoom().getCurrentActivity() == null ? false : true;
                rowViews.toggle.setEnabled(isCreated);
                LockscreenWidgetManager.bindLockscreenToggle(isCreated, rowViews, activity);
                // This event is sent every time the row is bound, including when the view is
                // recycled during scrolling.
                new AnalyticsEvent().setEventId(681).setContextId(105).setState(isCreated).send();
            }
        }

        return view;
    }


    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled so they cannot be selected or clicked.
        return getItemViewType(position) == 0 ? false : super.isEnabled(position);
    }

    // Rows registered in rowTypes use their layout id to pick between the remote setting and custom rows
    @Override
    public int getItemViewType(int position) {
        // Tests run in this order: header, button, add room, toggle, check, then rowTypes, else
        // plain row 1. For example, with headerRows {0} and rowTypes {5: remote_setting_item},
        // position 0 gives 0, position 5 gives 7 and position 3 gives 1.
        return headerRows.contains(position) ? 0 : buttonRows.contains(position) ? 2 : addRoomRows.contains(position) ? 5
                : toggleRows.contains(position) ? 3 : checkRows.contains(position) ? 4 : rowTypes.containsKey(position) ? (rowTypes.get(position).equals(LayoutResources.remote_setting_item) ? 7 : 6) : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 7, for view recycling to keep the
        // types apart.
        return 8;
    }

    public void addHeaderRow(int position) {
        headerRows.add(position);
    }

    public String getTitle(int position) {
        // Reads by index in key order rather than by key, which matches position only while the
        // keys run from 0 upward without gaps.
        return this.titles.valueAt(position);
    }

    public void addButtonRow(int position) {
        buttonRows.add(position);
    }

    public void addAddRoomRow(int position) {
        addRoomRows.add(position);
    }

    public void addToggleRow(int position) {
        toggleRows.add(position);
    }

    /**
     * value is a layout resource id; getItemViewType uses it to pick the row type.
     */
    public void putRowType(int position, int value) {
        rowTypes.put(position, value);
    }

    public void setTitles(SparseArray<String> titles) {
        // The array is kept by reference, so clearRows later empties the caller's array too.
        this.titles = titles;
    }

    public void addCheckRow(int position) {
        checkRows.add(position);
    }

    /**
     * Holds the most recent reset dialog, shared across instances and replaced on every
     * showResetDialog.
     */
    public static AlertDialog resetDialog = null;

    final void showResetDialog() {
        // OK runs the full app reset in ResetAppDialogListener; Cancel has no listener and just
        // closes the dialog.
        resetDialog = new AlertDialog.Builder(activity).setMessage(StringIds.reset_peel)
                .setPositiveButton(StringIds.ok, new ResetAppDialogListener(this))
                .setNegativeButton(StringIds.cancel, null).create();
        DialogTitleHelper.setDialogTitle(resetDialog, inflater, activity.getString(StringIds.warning));
        // Touches outside the dialog do not dismiss it.
        resetDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(resetDialog);
    }

    final void openAddRoom() {
        Intent setup = new Intent(activity, EpgSetupActivity.class);
        Bundle bundle = new Bundle();
        // Options go in a Bundle nested under the "bundle" extra; the room name is added only when
        // there is a current room.
        bundle.putBoolean("isAddingRoom", true);

        if (ContentRoomManager.getCurrentRoom() != null) {
            bundle.putString("current_room_name", ContentRoomManager.getCurrentRoom().getName());
        }
        bundle.putInt("insightcontext", 105);
        bundle.putString("parentClazz", SettingsFragment.class.getName());
        setup.putExtra("bundle", bundle);

        //Insights
        new AnalyticsEvent().setEventId(635).setContextId(105).send();

        // Request code 100 identifies this result when the started activity returns.
        activity.startActivityForResult(setup, 100);
    }

    /**
     * Log tag, also used by NotificationWidgetListener.
     */
    final static String TAG = SettingsScreenAdapter.class.getName();

    final void showAbout() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout abOutLayout = (LinearLayout) inflater.inflate(LayoutResources.about, null);
        ((TextView) abOutLayout.findViewById(ViewIds.about_app_version)).setText(SystemInfo.getVersionName());
        TextView accountID = ((TextView) abOutLayout.findViewById(ViewIds.user_id));
        // With the A/B debug flag on, the saved user id is shown; otherwise the field gets blank
        // spaces instead.
        if (DebugToast.isDebugAbTestEnabled()) {
            accountID.setText(ContentRoomManager.getSavedUserId());
            accountID.setVisibility(View.VISIBLE);
        } else {
            accountID.setText("                       ");
        }
        // The long-press listener is attached in both cases.
        accountID.setOnLongClickListener(new AccountIdLongClickListener(this, accountID));
        if (DebugToast.isDebugAbTestEnabled()) {
            // One radio button per ServerConfig value, with the current SERVER_ENV checked. Each
            // button's listener gets its own config and the environment read while the dialog was
            // being built.
            ServerConfig config[] = ServerConfig.values();
            final RadioButton button[] = new RadioButton[config.length];
            RadioGroup rdBtnGroup = new RadioGroup(activity);
            rdBtnGroup.setOrientation(RadioGroup.HORIZONTAL);
            for (int i = 0; i < config.length; i++) {
                final ServerConfig conf = config[i];
                button[i] = new RadioButton(activity);
                rdBtnGroup.addView(button[i]);
                button[i].setText(conf.name());

                ServerConfig current = Settings2.get(AppSettings.SERVER_ENV);
                if (conf == current) {
                    button[i].setChecked(true);
                }
                final ServerConfig currentFinal = current;
                button[i].setOnClickListener(new ResetOnClickListener(this, conf, currentFinal));
            }
            abOutLayout.addView(rdBtnGroup);
        }

        View imgView = abOutLayout.findViewById(ViewIds.logo);
        // A long press on the logo goes to DebugUploadLongClickListener.
        imgView.setOnLongClickListener(new DebugUploadLongClickListener(this));

        DialogUtils.showDialog(new AlertDialog.Builder(activity).setView(abOutLayout)
                .setPositiveButton(StringIds.ok, null).create());
    }

    final void sendComment() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("menuShowing", false);
        // parentClazz is the navigator's current activity class, and clazz is put in the bundle
        // and then read back as the fragment to show.
        bundle.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
        bundle.putString("clazz", FeedbackFragment.class.getName());
        bundle.putString("category", activity.getResources().getString(StringIds.sendcomment));
        bundle.putBoolean("fromSettings", true);

        new AnalyticsEvent().setEventId(651).setContextId(105).send();

        FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                bundle.getString("clazz"), bundle);
    }

    final void openCopyright() {
        // Does nothing without a current navigator activity, and when offline it shows a message
        // instead of the page; openPrivacy and openTerms use the same guard.
        if (AppNavigator.currentActivity != null) {
            if (PeelCloud.isOffline()) {
                DeviceUtils.showOfflineMessage(AppNavigator.currentActivity);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("menuShowing", false);
                bundle.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());

                // A Spanish default locale, matched case-insensitively on "es", picks the
                // alternate address.
                bundle.putString("url", "es".equalsIgnoreCase(Locale.getDefault().getLanguage()) ?
                        "https://www.remoteapp.example/copyrights-android-spanish" :
                        "https://www.remoteapp.example/copyrights-android");
                bundle.putString("title",
                        activity.getResources().getString(StringIds.label_copyright_info));
                bundle.putString("clazz", WebViewFragment.class.getName());
                FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                        bundle.getString("clazz"), bundle);
            }
        }
    }

    final void openPrivacy() {
        if (AppNavigator.currentActivity != null) {
            if (PeelCloud.isOffline()) {
                DeviceUtils.showOfflineMessage(AppNavigator.currentActivity);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("menuShowing", false);
                bundle.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());

                bundle.putString("url", "es".equalsIgnoreCase(
                        Locale.getDefault().getLanguage()) ? "https://www.remoteapp.example/pol%C3%ADtica-de-privacidad"
                        : "https://www.remoteapp.example/privacy");
                bundle.putString("title",
                        activity.getResources().getString(StringIds.privacy_policy_settings));
                bundle.putString("clazz", WebViewFragment.class.getName());
                FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                        bundle.getString("clazz"), bundle);
            }
        }
    }

    final void openTerms() {
        if (AppNavigator.currentActivity != null) {
            if (PeelCloud.isOffline()) {
                DeviceUtils.showOfflineMessage(AppNavigator.currentActivity);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("menuShowing", false);
                bundle.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());

                // Terms use one address for every locale.
                bundle.putString("url", "https://www.remoteapp.example/termsofuse.html");
                bundle.putString("title",
                        activity.getResources().getString(StringIds.terms_of_use_settings));
                bundle.putString("clazz", WebViewFragment.class.getName());
                FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                        bundle.getString("clazz"), bundle);
            }
        }
    }

    /**
     * Empties every registration set and the titles in place; getCount drops to zero once the
     * titles are cleared.
     */
    public void clearRows() {
        headerRows.clear();
        toggleRows.clear();
        buttonRows.clear();
        addRoomRows.clear();
        checkRows.clear();
        rowTypes.clear();
        if (titles != null)
            titles.clear();
    }

    final void openRemoteSetup() {
        Bundle bundle = new Bundle();
        // parentClazz here is this adapter's class name.
        bundle.putString("parentClazz", getClass().getName());
        bundle.putInt("insightcontext", 105);
        AnalyticsEvent event = new AnalyticsEvent().setEventId(110).setContextId(
                105).setSource("MANUAL").setType("REMOTE");
        // The display name is added only in streaming-first mode, before the event is sent.
        if (DeviceUtils.isStreamingFirst()) {
            event.setDisplayName("STREAMINGFIRST");
        }
        event.send();
        AppNavigator.startSetupActivity(false, bundle);
    }
}
