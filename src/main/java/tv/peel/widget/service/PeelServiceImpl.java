/*
 * Answers the widget service's remote calls by reading and driving the ControlManager singleton,
 * ContentRoomManager, and the default SharedPreferences of the hosting service's application
 * context. Query methods turn rooms, devices and activities into ContentsParcelable or
 * DeviceParcelable values. Command methods look up a device or activity by id and forward the key,
 * state or channel to it. findActivity picks the activity to treat as current for a room, and
 * getRoomDevices, toggleDeviceMode and getCurrentActivity all depend on its fallback order.
 * sendKeyToRoom reuses getRoomDevices and sendKeyToDevice for volume keys before also offering the
 * key to an activity.
 */
package tv.peel.widget.service;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.config.AppConfig;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

class PeelServiceImpl extends PeelServiceStub {

    /**
     * Hosting service, used here only for its application context, which reaches the preferences
     * and DeviceUtils.
     */
    final PeelService service;

    PeelServiceImpl( PeelService service ) {
        this.service = service;
    }

    @Override
    public String getCurrentRoomName() {
        return ControlManager.instance.getCurrentRoom().getRoomData().getName();
    }

    @Override
    public DeviceParcelable[] getDevices() {
        List<Device2> devices = ControlManager.instance.getCurrentRoomDevices();
        // Stays null when the current room has no devices, so callers get null rather than an
        // empty array; onTransact writes that null as a -1 length.
        DeviceParcelable[] parcels = null;

        if ( devices.size() != 0 ) {
            parcels = new DeviceParcelable[devices.size()];
            for ( int i = 0; i < devices.size(); i++ ) {
                int type = devices.get( i ).getData().getDeviceType();
                // The device model is what goes out as the parcel's id.
                String id = devices.get( i ).getData().getModel();
                String name = devices.get( i ).getData().getName();
                // The command list is looked up by device type alone, so every device of the same
                // type gets the same commands.
                String cmds = DeviceUtils.getCommands( service.getApplicationContext(), type );
                parcels[i] = new DeviceParcelable( id, type, DeviceUtils.getDeviceTypeName( type ), name, cmds );
            }
        }
        return parcels;
    }

    @Override
    public ContentsParcelable[] getRooms() {
        List<RoomControl> rooms = ControlManager.instance.getRooms();

        ContentsParcelable[] parcels = new ContentsParcelable[rooms.size()];

        int i = 0;
        for ( RoomControl r : rooms ) {
            // Rooms carry no scheme list, so the third argument is null; only the room id and name
            // are sent.
            parcels[i] = new ContentsParcelable( r.getRoomData().getId(), r.getRoomData().getName(), null );
            i++;
        }

        return parcels;
    }

    @Override
    public void switchRoom( String roomid ) {
        ControlManager.instance.setCurrentRoom( ControlManager.instance.getRoomById( roomid ) );
    }

    @Override
    public boolean isPoweredOn() {
        // Reports true as soon as any current-room device has type 3, 2 or 20, without reading any
        // device state. For example, types [1, 20] give true, while [1] alone gives false.
        boolean ison = false;
        for ( Device2 device : ControlManager.instance.getCurrentRoomDevices() ) {
            int type = device.getData().getDeviceType();
            if ( 3 == type || 2 == type || 20 == type ) {
                ison = true;
                break;
            }
        }
        return ison;
    }

    @Override
    public boolean isConnected() {
        return ControlManager.hasControls();
    }

    @Override
    public boolean isNotificationEnabled() {
        return DeviceUtils.isWidgetSupported();
    }

    @Override
    public void sendKeyToDevice( String cmd, String deviceId, int repeatCount ) {
        Device2 device = ControlManager.instance.getDeviceById( deviceId );
        if ( device != null ) {
            // An unknown device id is ignored without error; otherwise the command string becomes
            // the device's new state.
            device.setState( cmd );
        }
    }

    @Override
    public void tuneChannel( String deviceId, String channelId ) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( service.getApplicationContext() );
        // The empty default keeps equalsIgnoreCase off a null value; an unset country takes the
        // non-Japan branch.
        String country = prefs.getString( "country", "" );

        if ( country.equalsIgnoreCase( "Japan" ) ) {
            // Tunes through the current room's current activity rather than the given device,
            // passing channelId for both channel arguments.
            DeviceUtils.tuneWithControl( service.getApplicationContext(), ControlManager.instance.getCurrentRoom().getCurrentActivity(), channelId, channelId, 203, null );
        }
        else {
            Device2 tv = ControlManager.instance.getDeviceById( deviceId );
            if ( tv != null ) {
                tv.sendCommandUriIndex( URI.create( "live://channel/" + channelId ), 203 );
            }
        }
    }

    @Override
    public boolean isSamsungAccountLinked() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( service.getApplicationContext() );
        String samsungId = preferences.getString( "samsungid", null );
        // Only the presence of a stored "samsungid" value is checked, not its content.
        return samsungId != null;
    }

    @Override
    public DeviceParcelable[] getRoomDevices() {
        // Returns null when ContentRoomManager has no current room; the room found there is then
        // looked up again in ControlManager by its id.
        DeviceParcelable[] devices = null;
        ContentRoom room = ContentRoomManager.getCurrentRoom();
        if ( room != null ) {
            String room_id = room.getId();
            ActivityControl live = findActivity( room_id );
            if ( live == null ) {
                // An empty array, not null, signals a room with no activity to choose.
                return new DeviceParcelable[0];
            }

            // When the chosen activity has a device at index 0, that device alone is returned.
            Device2 d = live.getDevice( 0 );
            if ( d == null ) {
                ArrayList<DeviceParcelable> rooms = new ArrayList<DeviceParcelable>();
                // Otherwise the activity's devices are filtered to types 13, 5, 23 and 1, plus
                // type 10 only when DeviceUtils.isIpDevice accepts it.
                for ( Device2 device : live.getDevices() )
                    if ( 13 == device.getData().getDeviceType()
                            || 5 == device.getData().getDeviceType()
                            || 23 == device.getData().getDeviceType()
                            || 1 == device.getData().getDeviceType()
                            || ( 10 == device.getData().getDeviceType() && DeviceUtils.isIpDevice( device.getData() ) )
                            ) {
                        // The model goes out as the id, and room devices carry no command list.
                        rooms.add( new DeviceParcelable( device.getData().getModel(), device.getData().getDeviceType(), DeviceUtils.getDeviceTypeName( device.getData().getDeviceType() ), device.getData().getName(), null ) );
                    }
                devices = new DeviceParcelable[rooms.size()];

                // Fills the pre-sized array in place, so devices ends up with exactly the filtered
                // entries.
                rooms.toArray( devices );
            }
            else {
                devices = new DeviceParcelable[] { new DeviceParcelable( d.getData().getModel(), d.getData().getDeviceType(), DeviceUtils.getDeviceTypeName( d.getData().getDeviceType() ), d.getData().getName(), null ) };
            }
        }

        return devices;
    }

    // Falls back to the last used activity, then the first "live" one, then the first activity of the room;
    // null when the room has no activities (getActivities gives null then, never an empty array).
    private ActivityControl findActivity( String roomid ) {
        RoomControl r = ControlManager.instance.getRoomById( roomid );
        ActivityControl[] list = r.getActivities();
        ActivityControl live = r.getCurrentActivity();
        // The room's current activity is kept only when its state is 2; any other state, or none,
        // goes through the fallbacks.
        if ( live == null || 2 != live.getState() ) {
            if ( list == null ) {
                return null;
            }
            // The saved "last_activity" value is matched against each activity's description, not
            // its name.
            String last_activity = PreferenceManager.getDefaultSharedPreferences( service.getApplicationContext() ).getString( "last_activity", null );
            if ( last_activity != null ) {
                ActivityControl[] it = r.getActivities();
                for ( ActivityControl activity : it ) {
                    if ( activity.getDescription().equals( last_activity ) ) {
                        return activity;
                    }
                }
            }
            // The first activity whose schemes include the exact string "live" wins; activities
            // with no scheme array are skipped.
            for ( ActivityControl activity : list ) {
                String[] categories = activity.getSchemes();
                if ( categories != null ) {
                    for ( String category : categories ) {
                        if ( "live".equals( category ) ) {
                            return activity;
                        }
                    }
                }
            }
            live = list[0];
        }

        return live;
    }

    @Override
    public void toggleDeviceMode( String deviceId, String roomId ) {
        ActivityControl livetv = findActivity( roomId );
        if ( livetv == null ) {
            return;
        }
        Device2 d = ControlManager.instance.getDeviceById( deviceId );
        Integer[] tunes = livetv.getModes( d );
        // Chooses modes {1, 0} when the activity reports at least one mode for the device, and {0}
        // when it reports none or null.
        Integer[] modes = tunes != null && tunes.length != 0 ? new Integer[] { 1, 0 } : new Integer[] { 0 };
        // Passes the device's current input in this activity, together with the chosen modes, to
        // removeDevice.
        livetv.removeDevice( d, livetv.getInput( d ), modes );
    }

    @Override
    public String getCountry() {
        // Reads the same "country" key as tuneChannel but with a different default, so an unset
        // value reads as the United States here.
        return PreferenceManager.getDefaultSharedPreferences( service.getApplicationContext() ).getString( "country", "United States Of America" );
    }

    @Override
    public String getConfigName() {
        // Maps the saved legacy config key, or AppConfig.defaultConfig when none is saved, through
        // CountryUtils to a country name.
        return CountryUtils.getSavedCountry( PreferenceManager.getDefaultSharedPreferences( service.getApplicationContext() ).getString( "config_legacy", AppConfig.defaultConfig ) ).getCountryName();
    }

    @Override
    public ContentsParcelable[] getActivities() {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        // Null when there is no current room; a room without activities yields an empty array
        // instead.
        ContentsParcelable[] activities = null;
        if ( room != null ) {
            ActivityControl[] acts = room.getActivities() != null ? room.getActivities() : new ActivityControl[0];
            List<ContentsParcelable> acts_list = new ArrayList<ContentsParcelable>();
            for ( ActivityControl act : acts ) {
                // Activities with no device at index 1 are left out.
                Device2 d = act.getDevice( 1 );
                if ( d != null ) {
                    // In a restricted country every such activity is listed; elsewhere those whose
                    // index-1 device has type 5 or 23 are dropped.
                    if ( CountryUtils.isRestrictedCountry() || ( 5 != d.getData().getDeviceType()
                            && 23 != d.getData().getDeviceType() )
                            ) {
                        // The description serves as the id, followed by the display name and the
                        // scheme list.
                        ContentsParcelable parcel = new ContentsParcelable( act.getDescription(), act.getName(), act.getSchemes() );
                        acts_list.add( parcel );
                    }
                }
            }
            activities = acts_list.toArray( new ContentsParcelable[acts_list.size()] );
        }
        return activities;
    }

    @Override
    public ContentsParcelable getCurrentActivity() {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        ActivityControl act = null;
        if ( room != null ) {
            String live_roomid = room.getRoomData().getId();
            // Uses the same fallback choice as getRoomDevices, so the reported activity matches
            // the devices the widget shows.
            act = findActivity( live_roomid );
        }

        ContentsParcelable contents = null;
        if ( act != null )
            contents = new ContentsParcelable( act.getDescription(), act.getName(), act.getSchemes() );

        return contents;
    }

    @Override
    public void sendKeyToRoom( String cmd, String roomId, int repeat ) {
        // A null room id makes the whole call do nothing.
        if ( roomId != null ) {

            // Volume and mute keys first go to the first device from getRoomDevices. That list
            // comes from ContentRoomManager's current room, not from roomId.
            if ( cmd.equals( "Volume_Down" ) || cmd.equals( "Volume_Up" ) || cmd.equals( "Mute" ) ) {

                String firstDeviceId = null;

                DeviceParcelable[] devices = getRoomDevices();
                if ( devices != null && devices.length != 0 )
                    firstDeviceId = devices[0].getId();

                if ( firstDeviceId != null ) {
                    sendKeyToDevice( cmd, firstDeviceId, repeat );
                }
            }

            // The room id is also looked up as an activity id, and any match is offered the key.
            // "Mute" with room devices [tv] therefore reaches tv through sendKeyToDevice and then
            // the activity through canSendKey.
            ActivityControl act = ControlManager.instance.getActivityById( roomId );
            if ( act != null ) {
                act.canSendKey( cmd, repeat );
            }
        }
    }

}
