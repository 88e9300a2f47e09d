/*
 * Drives the lineup step of setup. Once rooms are loaded and the view exists, it shows a spinner
 * and optionally syncs the user. It then picks or creates the room, registers it with
 * ControlManager and ContentRoomManager, and hands a LiveLibrary built from the provider bundle to
 * SetupPresenter. The result comes back through SetupStepCallback, whose runnable either confirms
 * a library change or calls refreshChannels, which posts RoomStoredNavigateRunnable. The arguments
 * Bundle is the shared state: it carries the flow flags in, has saved state merged into it and is
 * saved back on recreation. progressDialog is only touched through main-thread runnables.
 */
package com.allefen.setup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.config.AppConstants;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.ui.AgeGenderFragment;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.ui.model.RoomNetworkItem;
import com.allefen.util.AbTestManager;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;
import com.allefen.util.UserCloudSync;

public class SetupFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Copied from the isAdd argument and forwarded to whichever screen navigateNext opens.
     */
    boolean isAdd = false;
    Context context;
    private SharedPreferences preferences;
    ProgressDialog progressDialog;
    /**
     * Starts true. It selects the hidden action bar in updateActionBar and the setup-activity
     * branch in navigateNext, and is passed to SetupPresenter.
     */
    private boolean isJitSetup = true;
    boolean isProntoSetupFlow;
    boolean hasUniversalStb = false;
    boolean isAddingMoreRoom = false;
    /**
     * Id of the room configureRoom settled on; ConfirmClickListener looks the room up by it.
     */
    String roomId = null;
    boolean skipStbSetup;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.disambiguation, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        context = getActivity().getApplicationContext();

        isAddingMoreRoom = arguments.getBoolean("is_adding_more_room", false);
        // Read once from the current room at creation. navigateNext and RoomStoredNavigateRunnable use
        // this cached value to decide whether to skip STB setup.
        hasUniversalStb = DeviceUtils.hasDeviceType(2, ControlManager.instance.getCurrentRoom());

        isProntoSetupFlow = arguments.getBoolean("pronto_setup_flow", false);
        skipStbSetup = arguments.getBoolean("skip_stb_setup", false);
        Logger2.debug(tag, "### is_jit_setup: " + isJitSetup + " hasUniversalStb:" + hasUniversalStb);

        isAdd = arguments.getBoolean("isAdd");
        updateActionBar(isJitSetup);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        // The merge happens after the flags above are read, so restored values only affect later
        // reads such as room_name, provider and content_library.
        if (savedInstanceState != null)
            arguments.putAll(savedInstanceState);

        // Name used when configureRoom has to create a brand-new room.
        if (!arguments.containsKey("room_name"))
            arguments.putString("room_name", getString(StringIds.my_room));

        if (ContentRoomManager.roomsLoaded.get())
            setArgs(arguments);
    }

    @Override
    public void setArgs(Bundle bundle) {
        // The view check keeps setup from starting before the layout exists, even if rooms are
        // loaded.
        if (ContentRoomManager.roomsLoaded.get() && getView() != null) {
            beginSetup();
        }
    }

    /**
     * Also run from the skip button. Each call shows the spinner and redoes room configuration.
     */
    private void beginSetup() {
        // get the country, default to US always
        final Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));

        showLoading();

        // the user is synced first unless some room already has a library
        boolean missingSetup = true;
        if (ContentRoomManager.getUser() != null && ContentRoomManager.getUser().getRooms() != null) {
            for (ContentRoom contentRoom : ContentRoomManager.getUser().getRooms()) {
                if (contentRoom != null && ContentRoomManager.getLibraryForRoom(contentRoom.getId()) != null) {
                    missingSetup = false;
                    break;
                }
            }
        }
        // Example: a user whose two rooms both lack a library goes through syncUser and
        // ProviderBundleCallback. If either room has one, configureRoom runs directly on this
        // thread.
        if (missingSetup) {
            UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), true,
                    /* callback */ new ProviderBundleCallback(this, country)
            );
        } else {
            configureRoom(country, arguments.getBundle("provider"));
        }
    }

    /**
     * Resolves the room for the lineup in this order: a content_room argument, a jit_init_room
     * argument, the current room (unless adding another room), or a newly created room.
     */
    final void configureRoom(final Country country, Bundle provider) {

        ContentRoom croom = arguments.containsKey("content_room") ? (ContentRoom) arguments.getParcelable("content_room") : null;
        if (croom == null) {
            // Position for a new room is one more than the highest intid among the user's rooms.
            // For example, intids 1 and 3 give 4, and with no rooms it stays 1. When an existing
            // room is reused it stays 1, and a ContentRoom built below gets that value.
            int room_intid = 1;
            RoomControl room = arguments.getParcelable("jit_init_room") == null ? isAddingMoreRoom ? null : ControlManager.instance.getCurrentRoom() : arguments.getParcelable("jit_init_room");
            if (room == null) {
                if (ContentRoomManager.getUser() != null && ContentRoomManager.getUser().getRooms() != null) {
                    for (ContentRoom room1 : ContentRoomManager.getUser().getRooms()) {
                        if (room1.getIntid() >= room_intid) {
                            room_intid = room1.getIntid() + 1;
                        }
                    }
                }
                room = new RoomControl(arguments.getString("room_name"));
                room.getRoomData().setPosition(room_intid);
                room.setFruit(LearningDevice.create(0, null));
                if (arguments.containsKey("provider")) {
                    room.getRoomData().setPostalCode(arguments.getBundle("provider").getString("postalCode", ""));
                }

                if (ControlManager.instance.getCurrentRoom() == null) {
                    room.canStart();
                }
            } else {
                RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
                // canStart is called when the chosen room is not already current, including when
                // there is no current room.
                if (currentRoom == null || !currentRoom.getRoomData().getId().equals(room.getRoomData().getId())) {
                    room.canStart();
                }
                croom = ContentRoomManager.findRoom(room.getRoomData().getId());
            }

            // Registers the room only once; insightcontext defaults to -1 when absent.
            if (ControlManager.instance.getRoomById(room.getRoomData().getId()) == null)
                ControlManager.instance.addRoom(room, arguments.containsKey("insightcontext")
                        ? arguments.getInt("insightcontext") : -1);

            ControlManager.instance.setCurrentRoom(room);
            // A ContentRoom not known to ContentRoomManager is created with the control room's id,
            // so both managers refer to the room by one id.
            if (croom == null) {
                croom = new ContentRoom(room.getRoomData().getId(), room.getRoomData().getName(), null, room_intid, room.getRoomData().getId());
                ContentRoomManager.getUser().addRoom(croom);
            }
            roomId = room.getRoomData().getId();
            // These first-room extras run only outside CN. The provider location becomes the
            // user's zip code, and the current Wi-Fi SSID, with quotes stripped, is linked to this
            // room for automatic room switching.
            if (ControlManager.instance.getRooms().size() == 1 && Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US) != CountryCode.CN) {
                try {
                    ContentRoomManager.getUser().setZipCode(
                            arguments.getBundle("provider").getString("location"));
                } catch (Exception e) {
                    Logger2.error(tag, tag, e);
                }
                String ssid = SystemInfo.getWifiSsid(Settings2.get(AppSettings.APP_CONTEXT));
                if (ssid != null) {
                    WidgetSettings.addRoomNetworkItem(new RoomNetworkItem(roomId,
                            ssid.replace("\"", "")));
                    WidgetSettings.setAutoRoomSwitchEnabled(true);
                    WidgetSettings.addAutoLinkRoom();
                }
            }
        } else {
            // A passed-in content room skips all room creation and registration; only its id is
            // kept.
            roomId = croom.getId();
        }

        // prefetch all A/B test groups
        AbTestManager.initTestsForUser(ContentRoomManager.getSavedUserId());

        // provider must be non-null here: its id names the library and the whole bundle is handed
        // to it.
        final LiveLibrary library = new LiveLibrary(provider.getString("id"), provider);
        // When present, this marks a change of an existing library, which later leads to the
        // confirmation dialog.
        LiveLibrary existingLibrary = arguments.getParcelable("content_library");

        // The outcome arrives asynchronously in SetupStepCallback; the activity renaming below
        // runs right away without waiting for it.
        SetupPresenter.postProviderSetup(library, croom, getActivity(), existingLibrary, country, arguments.containsKey("antena"), isJitSetup, false, new SetupStepCallback(this, existingLibrary, library));
        ActivityControl tvActivityControl = null;
        // Renames the first TV, STB or default-named activity of the current room to the library's
        // MSO. A room without activities is left unchanged.
        if (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getActivities() != null && ControlManager.instance.getCurrentRoom().getActivities().length > 0) {
            for (ActivityControl ac : ControlManager.instance.getCurrentRoom().getActivities()) {
                if (DeviceUtils.isTvActivity(ac) || DeviceUtils.isStbActivity(ac) || Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.my_room).equals(ac.getName())) {
                    tvActivityControl = ac;
                    break;
                }
            }
            if (tvActivityControl != null)
                tvActivityControl.setName(library.getMso());
        }
    }

    /**
     * Called when no earlier library existed. It logs the EPG analytics event and posts
     * RoomStoredNavigateRunnable for the current content room, and does nothing when there is no
     * current content room.
     */
    final void refreshChannels() {
        if (ContentRoomManager.getCurrentRoom() != null) {
            ContentRoom room = ContentRoomManager.getCurrentRoom();
            String cRoomId = room == null ? "" : room.getId();
            new AnalyticsEvent().setEventId(130).setContextId(DeviceUtils.getContextId(getArgs())).setType("EPG").send();
            ThreadManager.postMain(tag, "", new RoomStoredNavigateRunnable(this, cRoomId));
        }
    }

    /**
     * Chooses the screen after the lineup. Outside JIT setup it opens AgeGenderFragment. In JIT
     * setup it either finishes setup or continues to device setup.
     */
    final void navigateNext() {
        if (isJitSetup) {
            Bundle args = new Bundle();
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
            // STB setup is skipped for skip_stb_setup, the pronto flow, a room with a universal
            // STB, or an OTA library.
            if (skipStbSetup || isProntoSetupFlow || hasUniversalStb || (library != null && library.getBoxtype().equalsIgnoreCase("OTA"))) {
                // A library with no lineup starts loading one in the background; the navigation
                // below does not wait for it.
                if (library != null && library.getLineup() == null) {
                    ContentRoomManager.loadLineupLive(library, ContentRoomManager.getCurrentRoom(), new SetupChannelsCallback(this, library));
                }
                if (library != null && library.getBoxtype().equalsIgnoreCase("OTA")) {
                    // OTA libraries arm the tune-in tooltip, starting its sequence at 1.
                    preferences.edit().putBoolean("otaTuneinToolTip", true)
                            .putInt("otaToolTips_seq", 1)
                            .apply();
                }
                // Debug mode skips SetupFinishFragment and goes straight to the top-level
                // activity.
                if (Settings2.getOrDefault(AppConstants.DEBUG_MODE, Boolean.valueOf(false))) {
                    AppNavigator.startTopLevelActivityDefault();
                } else {
                    FragmentNavigator.showFragment(getActivity(), SetupFinishFragment.class.getName(), null);
                }
            } else {
                args.putBoolean("from_setup", true);
                args.putBoolean("isAdd", isAdd);
                if (arguments.containsKey("provider") && arguments.getBundle("provider").containsKey("postalCode")) {
                    args.putString("def_zipcode", arguments.getBundle("provider").getString("postalCode", null));
                }
                boolean hasStbActivity = DeviceUtils.getStbActivity(ControlManager.instance.getCurrentRoom()) != null;

                // An explicit jit_tv_setup argument wins. Otherwise TV setup is requested only
                // with no STB activity and no device_type argument: for example, no STB activity
                // and device_type absent gives true.
                args.putBoolean("jit_tv_setup", arguments.getBoolean("jit_tv_setup", !hasStbActivity && arguments.getInt("device_type", -1) == -1));
                AppNavigator.startSetupActivity(false, args);
            }
        } else {
            Bundle b = new Bundle();
            b.putBoolean("from_setup", true);
            b.putBoolean("isAdd", isAdd);
            FragmentNavigator.showFragment(getActivity(), AgeGenderFragment.class.getName(), b);
        }
    }

    @Override
    public void onClick(final View v) {
        // Clicks are ignored until rooms load, since beginSetup depends on loaded rooms.
        if (ContentRoomManager.roomsLoaded.get()) {
            final int id = v.getId();

            if (id == ViewIds.skip_btn) {
                beginSetup();
            }
        }
    }

    /**
     * Runs ShowLoadingRunnable inline on the main thread, otherwise posts it there, so the dialog
     * is only handled on the main thread.
     */
    public void showLoading() {
        Runnable r = new ShowLoadingRunnable(this);
        if (ThreadManager.isOnMainThread()) {
            r.run();
        } else {
            ThreadManager.postMain(tag, "dismiss loading", r);
        }
    }

    /**
     * Same threading rule as showLoading, applied to HideLoadingRunnable.
     */
    public void hideLoading() {
        Runnable r = new HideLoadingRunnable(this);
        if (ThreadManager.isOnMainThread()) {
            r.run();
        } else {
            ThreadManager.postMain(tag, "dismiss loading", r);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        savedInstanceState.putAll(arguments);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * JIT setup gets a hidden action bar and indicator, and other setups get them shown; both use
     * the lineup title. The state is stored in pendingRequest and applied by refresh.
     */
    private void updateActionBar(boolean isJitSetup) {
        if (isJitSetup) {
            pendingRequest = new ViewState(ActionBarState.ActionBarHidden, IndicatorState.IndicatorHidden, LogoState.LogoHidden, getString(StringIds.title_choose_correct_lineup), null);
        } else {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.title_choose_correct_lineup), null);

        }
        refresh();
    }

    @Override
    public void refresh() {
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.title_choose_correct_lineup), null);
        }
        navigate(pendingRequest);
    }
}
