/*
 * Wraps a stored CustomRemote whose command ids name the activities in a room, each looked up
 * through ControlManager. It keeps the union of those activities' control schemes, which isLive
 * reads. That set is rebuilt when activities are created, added, removed or refreshed, and each
 * activity is subscribed to a shared listener. Starting, stopping and activity selection are
 * delegated to one of two shared state handlers chosen by setState. The room also tracks a current
 * activity and writes and reads its remote data through an Android Parcel.
 */
package com.allefen.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.allefen.control.rooms.SimpleRoomControl;
import com.allefen.data.CustomRemote;
import com.allefen.data.DataManager;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class RoomControl implements Parcelable {

    static final String TAG = RoomControl.class.getName();

    /**
     * Shared by every RoomControl; index 0 is the handler a new room starts with.
     */
    private static final RoomControlHandler[] STATES = new RoomControlHandler[] {
            new FruitRoomControlHandler(),
            new CustomRemoteControlHandler(),
    };

    private final AtomicInteger stateIndex = new AtomicInteger(0);
    private volatile RoomControlHandler state = STATES[stateIndex.get()];
    private final EventListener listener = new RoomControlEventListener(this);
    protected CustomRemote remote;
    /**
     * Union of the schemes of this room's activities. Rebuilds mostly install a new set rather
     * than edit this one.
     */
    private Set<String> schemes = new HashSet<>();

    /**
     * Changed through setCurrentActivity; removeActivity also clears it when that activity is
     * removed.
     */
    ActivityControl currentActivity;

    public CustomRemote getData() { return remote; }

    public CustomRemote getRoomData() { return remote; }

    protected RoomControl(CustomRemote data) {
        this.remote = data;
    }
    
    public RoomControl(String title) {
        remote = new CustomRemote(title);
    }

    /**
     * Builds the room as a SimpleRoomControl and seeds schemes from its activities. An activity
     * with no schemes, that is with no control device, is skipped before addListener, so it gets
     * no listener either.
     */
    public static RoomControl create(CustomRemote data) {
        RoomControl control = new SimpleRoomControl(data);
        Set<String> newSchemes = new HashSet<>();
        if(control.getActivities() != null) {
            for(ActivityControl ctl : control.getActivities()) {
                if (ctl == null)
                    continue;
                String[] activitySchemes = ctl.getSchemes();
                if(activitySchemes == null || activitySchemes.length == 0)
                    continue;
                newSchemes.addAll(Arrays.asList(activitySchemes));
                ctl.addListener(control.listener);
            }
            control.schemes = newSchemes;
        }
        return control;
    }

    /**
     * Optional values follow markers written by writeToParcel. Command ids are read only when the
     * count is positive, and title and label only when their flag is positive.
     */
    public static RoomControl fromParcel(Parcel source) {
        String id = source.readString();
        String title = source.readString();
        int position = source.readInt();
        CustomRemote data = new CustomRemote(id, title, position);
        data.setCategory(source.readString());
        int len = source.readInt();
        if(len > 0) {
            // readStringArray fills an existing array whose length must match the written one, so
            // the array is sized to len first.
            data.setCommandIds(new String[len]);
            source.readStringArray(data.getCommandIds());
        }
        if(source.readInt() > 0)
            data.setTitle(source.readString());
        if(source.readInt() > 0)
            data.setLabel(source.readString());
        RoomControl control = new SimpleRoomControl(data);
        Set<String> newSchemes = new HashSet<>();
        if(control.getActivities() != null) {
            // As in create, activities not known to ControlManager are skipped here.
            for(ActivityControl ctl : control.getActivities()) {
                if (ctl == null)
                    continue;
                String[] activitySchemes = ctl.getSchemes();
                if(activitySchemes == null || activitySchemes.length == 0)
                    continue;
                newSchemes.addAll(Arrays.asList(activitySchemes));
                ctl.addListener(control.listener);
            }
            control.schemes = newSchemes;
        }
        return control;
    }

    public LearningDevice getFruit() {
        Logger2.debug(TAG, "getFruit ..........PeelControl.control.getFruit(room.getFruit())="+ControlManager.instance.getProfileById(remote.getTitle()));
        // The profile is looked up by the remote's title; null when no profile has that id.
        return ControlManager.instance.getProfileById(remote.getTitle());
    }

    public void setFruit(LearningDevice learningDevice) {
        // The profile is added only if none is registered under its name. Then the remote is
        // linked to it and the link is stored through DataManager.
        if(ControlManager.instance.getProfileById(learningDevice.getName()) == null) ControlManager.instance.addProfile(learningDevice);
        remote.setTitleFrom(learningDevice.getDataRef());
        DataManager.getInstance().updateRoomFruit(remote.getId(), learningDevice.getName());
        Logger2.debug(TAG, "setFruit done..........fruit.getData()="+ learningDevice.getDataRef());
    }
    
    /*
     * Group Control operations
     */

    public ActivityControl[] getActivities() {
        // Returns null, not an empty array, when there are no command ids. Otherwise it gives one
        // slot per id in order, holding null where ControlManager knows no activity with that id.
        String[] commandIdString = remote.getCommandIds();
        if(commandIdString == null || commandIdString.length == 0) return null;
        ActivityControl[] control = new ActivityControl[commandIdString.length];
        int i = 0;
        for(String commandId : commandIdString) {
            control[i] = ControlManager.instance.getActivityById(commandId);
            ++i;
        }
        return control;
    }
    
    /**
     * The activity is registered under this room's id only when ControlManager does not know it
     * yet. In either case it is linked to the remote, subscribed, and its schemes are merged in.
     */
    public void addActivity(ActivityControl control) {
        if(ControlManager.instance.getActivityById(control.getDescription()) == null)
            ControlManager.instance.addActivity(control, remote.getId());
        remote.addCommandId(control.getActivityData());
        control.addListener(listener);
        addSchemes(control.getSchemes());
    }
    
    public void removeActivity(ActivityControl control) {
        // currentActivity is cleared before the membership check, so it is cleared even when the
        // activity is not in the room.
        if(control.equals(currentActivity)) currentActivity = null;
        boolean exist = false;
        String[] commandIdString = remote.getCommandIds();
        if(commandIdString != null) {
            for(String commandId : commandIdString) {
                // Membership compares ids ignoring case; a non-member returns with nothing else
                // changed.
                if(commandId.equalsIgnoreCase(control.getDescription())) {
                    exist = true;
                    break;
                }
            }
            if(!exist) return;
            remote.removeCommandId(control.getActivityData());
            control.removeListener(listener);

            // Schemes are rebuilt from the remaining activities, or cleared when none remain.
            Set<String> newSchemes = new HashSet<>();
            if(getActivities() != null) {
                for(ActivityControl ctl : getActivities()) {
                    String[] activitySchemes = ctl.getSchemes();
                    if(activitySchemes == null || activitySchemes.length == 0)
                        continue;
                    newSchemes.addAll(Arrays.asList(activitySchemes));
                }
                schemes = newSchemes;
            } else {
                schemes.clear();
            }
        }
    }

    public ActivityControl getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Clearing the current activity asks it to change to state 0 with all its devices through
     * canChangeMultiple. Setting an activity asks it to change to state 1. Passing a non-null
     * activity replaces the old one without that stop call.
     */
    public void setCurrentActivity(ActivityControl current) {
        if(current == null && currentActivity != null) {
            currentActivity.canChangeMultiple(0,
                currentActivity.getDevices(), 151);
        }
        currentActivity = current;
        if(currentActivity != null) {
            currentActivity.canChange(1, 151);
        }
    }

    /**
     * Null protocols leave the set unchanged. Otherwise the union goes into a new set that
     * replaces the field; e.g. {live} plus [ir, live] gives {live, ir}.
     */
    private void addSchemes(String[] protocols) {
        if(protocols == null) {
            Logger2.debug(TAG, "activity schemes NULL, cannot append schemes");
            return;
        }
        Set<String> newSchemes = new HashSet<>();
        if(schemes != null)
            newSchemes.addAll(schemes);
        newSchemes.addAll(Arrays.asList(protocols));
        schemes = newSchemes;
    }

    public boolean canStart() {
        return state.start(RoomControl.this);
    }

    public boolean canStop() {
        return state.stop(RoomControl.this);
    }

    public boolean canSelectActivity(ActivityControl requested, int version) {
        return state.startActivity(RoomControl.this, requested, version);
    }

    public boolean canChangeTo(int change) {
        return state.stopActivity(RoomControl.this, change);
    }

    public boolean canEnter(int version) {
        return state.showCustomRemoteActivity(RoomControl.this, version);
    }

    /**
     * Unlike ActivityControl.setState, this broadcasts no event. An index other than 0 or 1 fails
     * on the STATES lookup before anything changes.
     */
    public synchronized void setState(int index) {
        Logger2.verbose(TAG, "changing state to "+STATES[index].getClass().getName());
        stateIndex.set(index);
        state = STATES[stateIndex.get()];
    }

    public void refreshSchemes() {
        // With no activities the old schemes are kept, since the method returns before clearing.
        if(getActivities() == null) return;
        schemes.clear();
        for(ActivityControl ctl : getActivities()) {
            String[] activitySchemes = ctl.getSchemes();
            if(activitySchemes != null)
                addSchemes(activitySchemes);
        }
    }

    public boolean isLive() {
        // True when some activity's control device lists the live scheme among its supported
        // commands.
        return schemes.contains("live");
    }


    @Override
    public int describeContents() {
        return 98372;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(remote.getName());
        dest.writeString(remote.getId());
        dest.writeInt(remote.getPosition());
        dest.writeString(remote.getCategory());
        // A count, and 1/0 flags for title and label, precede the optional values so fromParcel
        // knows what follows; the command id array is written only when the count is positive.
        dest.writeInt(remote.getCommandIds()!=null ? remote.getCommandIds().length : 0);
        if(remote.getCommandIds() != null && remote.getCommandIds().length > 0)
            dest.writeStringArray(remote.getCommandIds());
        dest.writeInt(remote.getTitle()!=null ? 1 : 0);
        if(remote.getTitle() != null)
            dest.writeString(remote.getTitle());
        dest.writeInt(remote.getLabel()!=null ? 1 : 0);
        if(remote.getLabel() != null)
            dest.writeString(remote.getLabel());
    }

    /**
     * Android reads this public static CREATOR field to rebuild Parcelable instances.
     */
    public static final Creator<RoomControl> CREATOR = new RoomControlCreator();
}
