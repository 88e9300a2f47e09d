package com.allefen.settings.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DebugToast;
import com.allefen.util.DialogUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

/**
 * Builds and runs the settings list: refreshList walks a header array and, for each row, registers
 * a row type with the adapter, a title in a SparseArray, and for rows that lead somewhere a Bundle
 * in bundleByPosition, all keyed by one running position. SettingsItemClickListener later reads
 * bundleByPosition by the clicked position to decide what to open. onAttach stores the context and
 * onActivityCreated creates the adapter and listeners, so refreshList can only run after both.
 * setArgs and onViewStateRestored rebuild the list only once rooms are loaded. The locale receiver
 * is registered in onActivityCreated and unregistered in onDestroyView.
 */
public class SettingsFragment extends BaseFragment2 {

    /**
     * Tag passed with the refresh task that onActivityResult posts to the main thread.
     */
    static final String         logTag         = SettingsFragment.class.getName();

    /**
     * Created in onActivityCreated; refreshList and onResume dereference it, so they rely on that
     * call having run.
     */
    SettingsScreenAdapter            adapter;

    /**
     * Set in onAttach; every string lookup in refreshList, putClazzForHeader and
     * trackHeaderSelected goes through it.
     */
    Context                     context;

    ListView                    settingsList;

    /**
     * Row position to the Bundle describing what a click on that row does, numbered like the
     * adapter rows and titles; positions with no entry ignore clicks. Cleared and refilled by each
     * refreshList.
     */
    SparseArray<Bundle>         bundleByPosition = new SparseArray<Bundle>();

    /**
     * broadcast receiver for receiving the change app locale broadcast
     */
    private BroadcastReceiver   localeReceiver = new LocaleChangeReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(LayoutResources.settings_main_view, container, false);
        settingsList = (ListView) currentView.findViewById(ViewIds.settings_list);
        // The footer sits after all rows, so it does not shift row positions, and a click on it
        // finds no bundle.
        settingsList.addFooterView(inflater.inflate(LayoutResources.peel_footer_line, settingsList, false));
        return currentView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setup global
        args.putString("category", context.getString(StringIds.label_settings));

        // track page view
        new AnalyticsEvent().setEventId(601).setContextId(105).setRoomId(String.valueOf(ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getData()
                .getId())).send();

        // The adapter needs the activity, so it cannot be built before the fragment is attached.
        adapter = new SettingsScreenAdapter(getActivity());
        settingsList.setAdapter(adapter);
        settingsList.setDivider(null);
        // Clicks are resolved through bundleByPosition, which refreshList keeps in step with the
        // adapter rows.
        settingsList.setOnItemClickListener(new SettingsItemClickListener(this));

        // set the listener for signing in
        ViewCallback signInListener = new AccountSignInListener(this);
        // The adapter hands this callback the sign-in click, which opens the social login dialog.
        adapter.setItemListener(signInListener);

        // set the menu type
        args.putInt("type", 4);

        // set up local broadcast receiver
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localeReceiver, new IntentFilter("app_locale_changed"));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so each created view holds one
        // registration at a time.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localeReceiver);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for either of these two request codes rebuilds the list; other
        // results and cancellations are ignored.
        if ((requestCode == 8001 || requestCode == 100) && resultCode == Activity.RESULT_OK) {
            // The rebuild is posted to the main thread rather than run inline inside the result
            // callback.
            ThreadManager.postMain(logTag, "refresh adapter", new ListRefreshTask(this));
        }
    }

    /**
     * Acts only when Google is logged in: logs out and rebuilds the list; when logged out it does
     * nothing.
     */
    final void connectGooglePlus() {
        if (SocialAccounts.isGoogleLoggedIn(getActivity())) {
            SocialAccounts.logoutGoogle(getActivity());
            refreshList();
        }
    }

    /**
     * Same as connectGooglePlus, for Facebook.
     */
    final void connectFacebook() {
        if (SocialAccounts.isFacebookLoggedIn(getActivity())) {
            SocialAccounts.logoutFacebook(getActivity());
            refreshList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the soft keyboard using the decor view's window token, so it does not stay open
        // after the screen stops.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        // resetDialog is static on the adapter, so it is checked for null and for showing before
        // it is dismissed.
        if (SettingsScreenAdapter.resetDialog != null && SettingsScreenAdapter.resetDialog.isShowing()) {
            DialogUtils.dismissDialog(SettingsScreenAdapter.resetDialog);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Without loaded rooms the list cannot list the user's rooms, so the rebuild waits.
        if (ContentRoomManager.roomsLoaded.get())
            setArgs(args);
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        // Same guard as onViewStateRestored; when rooms are not loaded yet the list is left as it
        // was.
        if (ContentRoomManager.roomsLoaded.get())
            refreshList();
    }

    private boolean putClazzForHeader(Bundle clazz, String currentHeader) {
        // Returns true only when a fragment class was stored: basic info always, Google login only
        // when it is enabled. A null or any other title returns false and leaves the bundle empty.
        boolean result = false;

        if (currentHeader != null) {
            if (currentHeader.equals(context.getString(StringIds.settings_basic_info))) {
                clazz.putString("clazz", AgeGenderFragment.class.getName());
                result = true;
            } else if (currentHeader.equals(context.getString(StringIds.settings_google_login)) && DeviceUtils.isGoogleLoginEnabled()) {
                clazz.putString("clazz", GoogleLoginFragment.class.getName());
                result = true;
            }
        }

        return result;
    }

    // rebuilds the rows and titles of the settings list
    final void refreshList() {
        // 1 selects the reduced layout for a TV device that is not a Shield; 0 selects the full
        // layout.
        int viewId;

        if (DeviceUtils.isTvDevice() && !DeviceUtils.isShieldDevice()) {
            viewId = 1;
        } else {
            viewId = 0;
        }

        // Both are cleared first so that rows and bundles from a longer earlier build cannot stay
        // at positions past the new end.
        adapter.clearRows();
        bundleByPosition.clear();

        String currentHeader;
        SparseArray<String> titles = new SparseArray<String>();
        String[] headerArray = context.getResources().getStringArray(ResourceIds.settings_header_array);
        if (viewId > 0) {
            // The reduced layout replaces the resource array with just the rooms and help
            // sections.
            headerArray = new String[] { context.getString(StringIds.rooms_and_remotes), context.getString(StringIds.header_help), };
        }

        Bundle clazz;
        // Shared index for adapter rows, titles and bundleByPosition; each added row increments it
        // once, so all three stay aligned.
        int position = 0;
        for (String header : headerArray) {
            currentHeader = header;
            // This header is skipped without adding any row.
            if (currentHeader.equals(context.getString(StringIds.header_no_name)))
                continue;
            else if (currentHeader.equals(context.getString(StringIds.profile))) {
                // In restricted countries the whole profile section, header included, is left out.
                if (!CountryUtils.isRestrictedCountry()) {
                    adapter.addHeaderRow(position);
                    titles.put(position, currentHeader);
                    position++;

                    String[] titleArray = context.getResources().getStringArray(ResourceIds.settings_profile);
                    for (String title : titleArray) {
                        clazz = new Bundle();

                        // Only titles that map to a fragment get a row. For example, if the
                        // profile array holds basic info and Google login but Google login is
                        // disabled, one row follows the header.
                        if (Boolean.valueOf(putClazzForHeader(clazz, title))) {
                            bundleByPosition.put(position, clazz);
                            titles.put(position, title);
                            position++;
                        }
                    }
                }
            } else if (currentHeader.equals(context.getString(StringIds.rooms_and_remotes))) {
                adapter.addHeaderRow(position);
                titles.put(position, currentHeader);
                position++;

                // Rooms are listed only on the full layout and only for a user with rooms. Each
                // bundle carries the room and the current room for RoomOverviewFragment.
                if (viewId <= 0 && ContentRoomManager.getUser() != null && ContentRoomManager.getUser().hasRooms()) {
                    for (ContentRoom room : ContentRoomManager.getUser().getRooms()) {
                        clazz = new Bundle();
                        clazz.putString("clazz", RoomOverviewFragment.class.getName());
                        clazz.putParcelable("room", room);
                        clazz.putParcelable("oldroom", ContentRoomManager.getCurrentRoom());
                        bundleByPosition.put(position, clazz);
                        titles.put(position, room.getName());
                        // With the header at 4 and two rooms, the rooms take 5 and 6, add room
                        // takes 7, auto switch 8, and haptic feedback 9 when the app type is PSR.
                        position++;
                    }
                }

                // The reduced layout shows a single setup remote button and no rooms, add room or
                // auto-switch rows.
                if (viewId > 0) {
                    // reduced list: only the setup remote row
                    adapter.addButtonRow(position);
                    titles.put(position, context.getString(StringIds.label_setup_remote));
                    position++;

                } else {

                    adapter.addAddRoomRow(position);
                    titles.put(position, context.getString(StringIds.label_add_room));
                    position++;

                    titles.put(position, context.getString(StringIds.auto_switch_room_by_wifi));
                    adapter.addCheckRow(position);
                    position++;

                    // An unset app type counts as PSR here, so the haptic row also appears then.
                    if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) == AppType.PSR) {
                        titles.put(position, context.getString(StringIds.haptic_feedback_label));
                        adapter.putRowType(position, LayoutResources.remote_setting_item);
                        position++;
                    }

                }

            } else if (currentHeader.equals(context.getString(StringIds.settings_other))) {
                adapter.addHeaderRow(position);
                titles.put(position, currentHeader);
                position++;

                if (Settings2.get(AppSettings.PEEL_APP_TYPE) != AppType.SSR_S4) {
                }

                // The notification widget row is always added in this section.
                titles.put(position, context.getString(StringIds.notification_widget));
                adapter.putRowType(position, LayoutResources.remote_setting_item);
                position++;

                // shown only off PSR, below API 21 and not on Android TV
                if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) != AppType.PSR && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !DeviceUtils.isAndroidTv()) {
                    titles.put(position, context.getString(StringIds.lockscreen_widget_setup));
                    adapter.putRowType(position, LayoutResources.remote_setting_item);
                    position++;
                }

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.remote_settings_notifications));
                position++;

                // The auto tune-in row gets its own layout type instead of the generic remote
                // setting item.
                titles.put(position, context.getString(StringIds.auto_tunein_label));
                adapter.putRowType(position, LayoutResources.settings_autotunein_item);
                position++;
            } else if (currentHeader.equals(context.getString(StringIds.header_help))) {
                adapter.addHeaderRow(position);
                titles.put(position, currentHeader);
                position++;

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.label_about));
                position++;

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.privacy_policy_settings));
                position++;

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.terms_of_use_settings));
                position++;

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.send_feedback));
                position++;

                adapter.addButtonRow(position);
                titles.put(position, context.getString(StringIds.label_copyright_info));
                position++;

                // The ad choices row gets no row-type call; its bundle's fb_adchoice key makes a
                // click open the ad choices page in a browser.
                clazz = new Bundle();
                clazz.putBoolean("fb_adchoice", true);
                bundleByPosition.put(position, clazz);
                titles.put(position, context.getString(StringIds.label_fb_ad_choices));
                position++;
            }
        }

        // The reset section is added after the loop for every header array, the reduced layout
        // included.
        currentHeader = context.getString(StringIds.reset);
        adapter.addHeaderRow(position);
        titles.put(position, currentHeader);
        position++;

        adapter.addButtonRow(position);
        titles.put(position, context.getString(StringIds.resetpeelapp));
        position++;

        // The debug section appears only while the debug A/B test flag is on.
        if (DebugToast.isDebugAbTestEnabled()) {
            adapter.addHeaderRow(position);
            titles.put(position, context.getString(StringIds.debug_and_instrument));
            position++;

            titles.put(position, context.getString(StringIds.ads_toast_messages));
            adapter.addCheckRow(position);
            position++;

        }

        // Titles are handed over only after all rows exist, then the list is redrawn.
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the action bar state on every resume.
        refresh();

        // When overlays cannot be drawn, the remote widget setting is forced off and the list is
        // redrawn to match.
        if (!WidgetSettings.canDrawOverlays()) {
            WidgetSettings.setRemoteWidgetEnabled(false);
            adapter.notifyDataSetChanged();
        }
    }

    /** Shown again once a screen opened over it has gone: its title comes back. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Built once and reused, so later calls navigate with the same action bar state and title.
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, context.getString(StringIds.setting), null);
        }

        navigate(pendingRequest);

    }

    void trackHeaderSelected(final String header) {
        // track it
        if (header != null) {
            // Compared case-insensitively; only the basic info title sends an analytics event.
            if (header.equalsIgnoreCase(context.getString(StringIds.settings_basic_info))) {
                new AnalyticsEvent().setEventId(679).setContextId(105).send();
            } else if (header.equalsIgnoreCase(context.getString(StringIds.reminders))) {
            }
        }
    }
}
