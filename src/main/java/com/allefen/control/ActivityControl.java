/*
 * Ties an activity's stored MacroSequence of device entries to live Device2 objects. Each entry
 * maps a device id to an input and role modes: mode 0 marks the audio device and mode 1 the
 * control device. Devices added to the activity are registered with ControlManager and subscribed
 * to a shared listener; detached devices are unsubscribed. User requests such as switching,
 * sending keys, commands or URIs, and stopping are delegated to the current state handler.
 * setState picks that handler from three shared ones and broadcasts a state event.
 */
package com.allefen.control;

import com.allefen.control.activity.Activity2;
import com.allefen.data.DeviceInfo;
import com.allefen.data.MacroSequence;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Control for an activity: the devices it uses and its state.
 */
public class ActivityControl {

    static final String TAG = ActivityControl.class.getName();

    static int nextId = 1;

    /**
     * Shared by every ActivityControl. The index is the state number held in stateIndex: 0 selects
     * the starting handler, 1 the connected one and 2 the stopping one.
     */
    private static final ActivityHandler[] STATES = new ActivityHandler[] {
        new StartingActivityHandler(),
        new ConnectedActivityHandler(),
        new StoppingActivityHandler(),
    };

    private final AtomicInteger stateIndex = new AtomicInteger(0);
    private final EventListener listener = new ControlEventListener(this);

    /**
     * Handler for the current state number, kept volatile so the unsynchronized can* methods see
     * the handler setState last installed.
     */
    private volatile ActivityHandler state = STATES[stateIndex.get()];
    public int index;
    protected MacroSequence data;
    final AtomicInteger pending = new AtomicInteger(0);
    /**
     * Sends this activity's own dispatches, such as the code 12 detach event, to listeners
     * registered with addListener. It is separate from the listener field, which this control
     * places on its devices.
     */
    final ControlNotifier notifier = new ControlNotifier();

    /**
     * Holders of mode 0 (audio) and mode 1 (control); null while no device has the role.
     */
    Device2 audioDevice = null;
    Device2 controlDevice = null;

    protected ActivityControl(MacroSequence data) {
        this.data = data;
    }

    protected ActivityControl(String name) {
        this.data = new MacroSequence(name);
    }

    /**
     * Creates an activity control with the given name.
     *
     * @param name name of the activity
     * @return the new activity control
     */
    public static ActivityControl create(String name) {
        return new Activity2(name);
    }

    /**
     * Roles are rebuilt from each entry's "modes": 0 sets the audio device and 1 the control
     * device. Entries with mode 0 are kept newest first (MacroSequence.addCommand), so the first
     * of them is the audio device addDevice left; for the control device a later entry overrides
     * an earlier one, with an error log.
     */
    public static ActivityControl createFromData(MacroSequence data) {
        ActivityControl control = new Activity2(data);
        for(Map<String,Object> entry : data.getEntries()) {
            // Entries without modes take no role. Modes must be stored as Integer[]; any other
            // array type fails this cast with ClassCastException.
            Integer[] modes = (Integer[]) entry.get("modes");
            if(modes != null) {
                for(int i : modes) {
                    switch(i) {
                        case 0:
                            if(control.audioDevice != null)
                                Logger2.error(TAG, "keeping audio device "+control.audioDevice.getData().getModel()+" in activity "+control.getName());
                            else
                                control.audioDevice = ControlManager.instance.getDeviceById((String) entry.get("id"));
                            break;
                        case 1:
                            if(control.controlDevice != null)
                                Logger2.error(TAG, "overriding control device "+control.controlDevice.getData().getModel()+" in activity "+control.getName());
                            control.controlDevice = ControlManager.instance.getDeviceById((String) entry.get("id"));
                            break;
                        default:
                            Logger2.error(TAG, "unrecognized mode in device " + i);
                            break;
                    }
                }
            }
            // The listener is added to every entry's known device, whether or not the entry has modes.
            Device2 device = ControlManager.instance.getDeviceById((String) entry.get("id"));
            if(device != null)
                device.addListener(control.listener);
        }
        return control;
    }

    /*
     * Common methods.
     */

    public MacroSequence getData() {
        return data;
    }

    public String getName() {
        return data.getName();
    }
    
    public String getDescription() {
        return data.getId();
    }
    
    public MacroSequence getActivityData() {
        return data;
    }

    /**
     * Schemes come only from the control device. With no control device the result is null, and
     * RoomControl skips such activities when collecting schemes.
     */
    public String[] getSchemes() {
        return controlDevice!=null ? controlDevice.getSupportedCommands() : null;
    }

    /*
     * Device-like methods
     */

    public Device2[] getDevices() {
        // Orders devices as: category 1 or 10 in entry order, then the control device, then the
        // rest in entry order. i marks the end of the front group. The control device is inserted
        // at i without advancing it, so front-group devices found later land before it. Example:
        // entries [TV cat 5, STB cat 1, AVR control] give [TV], then [STB, TV] with i=1, then
        // [STB, AVR, TV]. If getDeviceById returns null for an entry, the NullPointerException is
        // caught and logged, and that entry is skipped.
        List<Device2> devices = new ArrayList<>(data.getEntryCount());
        int i = 0;
        for(Map<String,Object> entry : data.getEntries()) {
            try {
                Device2 device = ControlManager.instance.getDeviceById((String) entry.get("id"));
                if(controlDevice==null || !device.getDeviceId().equals(controlDevice.getData().getModel())) {
                    if(1==device.getCategory() || 10==device.getCategory()) {
                        devices.add(i, device);
                        ++i;
                    }
                    else {
                        devices.add(device);
                    }
                }
                else {
                    devices.add(i, device);
                }
            }
            catch(Exception e) {
                Logger2.error(TAG, TAG, e);
            }
        }
        return devices.toArray(new Device2[devices.size()]);
    }

    public boolean addDevice(Device2 control, String input, Integer[] modes) {

        // Make sure device exists in the global group data set.
        if(ControlManager.instance.getDeviceById(control.getData().getModel()) == null) {

        	// A device unknown to ControlManager gets an index one above the highest index among
        	// all known devices, or 1 when there are none. Example: known indices 3 and 7 give 8.
        	int idx = 0;
        	
        	// find the highest index among all known devices
        	List<Device2> devices = ControlManager.instance.getAllDevices();
        	if (devices != null && devices.size() > 0) {
        		for (Device2 d : devices) {
        			idx = d.getData().getIndex() > idx ? d.getData().getIndex() : idx;
        		}
        	}
        	
        	Logger2.debug(TAG, "\n\n new device int id from Activity: "+(idx+1));
        	
        	// assign this to the added device
        	control.getData().setIndex(idx+1);
            ControlManager.instance.addDevice(control);
        }

        // Detect audio/control device(s).
        StringBuilder modeNames = new StringBuilder();
        // Each mode 0 makes this device the audio device and each mode 1 the control device,
        // replacing any earlier holder. Other values take no role but are still stored with the
        // entry.
        if(modes != null) {
            for(Integer mode : modes) {

                if(mode == 0) {
                    audioDevice = control;
                    modeNames.append("MODE_AUDIO,");
                }

                if(1 == mode) {
                    controlDevice = control;
                    modeNames.append("MODE_CONTROL,");
                }
            }
        }
        // The entry is recorded and the device subscribed whatever the modes, and the method
        // returns true in every case.
        data.addCommand(control.getData(), input, modes);
        control.addListener(listener);
        return true;
    }

    /**
     * With modes given, each mode 0 or 1 assigns that role to this device, as in addDevice. With
     * null modes, any role the device holds is cleared. The entry stays in the sequence and is
     * updated through updateCommand with the same modes.
     */
    public void removeDevice(Device2 control, String input, Integer[] modes) {

        // Detect audio/control device(s).
        if(modes != null) {
            for(Integer mode : modes) {
                if(mode == 0) {
                    audioDevice = control;
                }

                if(1 == mode) {
                    controlDevice = control;
                }
            }
        }
        else {
            if(control.equals(audioDevice)) audioDevice = null;
            if(control.equals(controlDevice)) controlDevice = null;
        }
        data.updateCommand(control.getData(), input, modes);
    }

    public void setInput(DeviceInfo device, String input) {
        data.updateCommandInput(device, input);
    }

    public String getInput(Device2 device) {
        // The first entry whose id equals the device's model id wins; null when there is no such
        // entry.
        for(Map<String, Object> d : data.getEntries()) {
            if(d.get("id").equals(device.getData().getModel())) {
                return (String)d.get("input");
            }
        }
        return null;
    }

    public Integer[] getModes(Device2 device) {
        for(Map<String, Object> d : data.getEntries()) {
            if(d.get("id").equals(device.getData().getModel())) {
                return (Integer[]) d.get("modes");
            }
        }
        return null;
    }

    // Orders devices: the last one of category 1 or 10 first, then the last one
    // of category 5, 23 or 13, then all others in their given order.
    public List<Device2> sortDevices(Iterable<Map<String, Object>> devices) {
        // Unknown ids are dropped, and only the last device of each single-slot group survives.
        // Example: [TV 5, STB1 1, AVR 13, STB2 10, BR 3] leaves stb=STB2, special=AVR and
        // others=[BR], giving [STB2, AVR, BR].
        List<Device2> rval = new ArrayList<>();
        if (devices != null) {
            List<Device2> others = new ArrayList<>();
            Device2 stb = null;
            Device2 special = null;
            for (Map<String, Object> m : devices) {
                Device2 device = ControlManager.instance.getDeviceById((String)m.get("id"));
                if (device != null) {
                    int category = device.getCategory();
                    if (category == 1 ||
                            category == 10) {
                        stb = device;
                    }
                    else if (category != 5 &&
                            category != 23 &&
                            category != 13) {
                        others.add(device);
                    }
                    else {
                        special = device;
                    }
                }
            }
            if (stb != null)
            	rval.add(stb);
            if (special != null)
                rval.add(special);
            if (!others.isEmpty())
                rval.addAll(others);
        }
        return rval;
    }

    /**
     * Only modes 0 and 1 are valid; any other value throws RuntimeException.
     */
    public Device2 getDevice(int mode) {
        Device2 device = null;
        if (1 == mode) {
            device = controlDevice;
        } else if (mode == 0) {
            device = audioDevice;
        } else
            throw new RuntimeException("unknown device type requested: " + mode);
        return device;
    }

    public void detachDevice(Device2 control) {
        Device2[] devices = getDevices();
        // A device not among those getDevices lists is ignored.
        if(devices != null && Arrays.asList(devices).contains(control)) {
            boolean stop = false;
            if(control.equals(controlDevice)) {
                controlDevice = null;
                stop = true;
            }
            if(control.equals(audioDevice)) {
                audioDevice = null;
            }
            // Losing the control device ends the whole set: every listed device's entry is removed
            // and unsubscribed, and all of them go out in one code 12 dispatch. Otherwise only
            // this device is removed and dispatched, and its audio role, if it held one, is
            // cleared.
            if(stop) {
                for(Device2 device : devices) {
                    data.removeCommand(device.getData());
                    device.removeListener(listener);
                }
                notifier.dispatch(12, this, (Object[])devices);
            }
            else {
                data.removeCommand(control.getData());
                control.removeListener(listener);
                notifier.dispatch(12, this, control);
            }
        }
    }

    /*
     * User-facing/user-triggered Methods
     */

    public boolean canSwitchTo(int requested) {
        // Same as canChange with the version fixed at 151, the value RoomControl also passes.
        return canChange(requested, 151);
    }

    /**
     * Each can* call is answered by the current handler, so the same request may be accepted or
     * refused depending on which of the three states is active.
     */
    public boolean canChange(int requested, int version) {
        return state.start(this, requested, version);
    }

    public boolean canSendKey(String code, int version) {
        return state.sendCommand(ActivityControl.this, code, version);
    }

    public boolean canSendCommand(String scheme, String command, int version) {
        return state.sendCommandMode(ActivityControl.this, scheme, command, version);
    }

    /*
     * Activity
     */

    public boolean canSendUri(URI uri, int version) {
        return state.sendCommandUri(ActivityControl.this, uri, version);
    }

    public boolean canSendUriCommand(URI uri, String key, int version) {
        return state.sendCommandUriMode(ActivityControl.this, uri, key, version);
    }

    public boolean canChangeMultiple(int toState, Device2[] newDevices, int version) {
        return state.stop(ActivityControl.this, toState, newDevices, version);
    }

    /*
     * FSM plumbing.
     */

    public synchronized int getState() {
        return stateIndex.get();
    }

    /**
     * Installs the handler, then broadcasts through ControlManager.eventSender: 21 for state 0, 22
     * for state 1, and 20 for state 2, which also has ControlManager log activity device states.
     * An index outside 0 to 2 fails on the STATES lookup in the log line, before stateIndex
     * changes.
     */
    public synchronized void setState(int index) {
        Logger2.verbose(TAG, "changing state to "+STATES[index].getClass().getName());
        stateIndex.set(index);
        state = STATES[stateIndex.get()];
        switch(index) {
            case 0:
                ControlManager.eventSender.dispatch(21, this, (Object[]) null);
                break;
            case 1:
                ControlManager.eventSender.dispatch(22, this, (Object[]) null);
                break;
            case 2:
                ControlManager.eventSender.dispatch(20, this, (Object[]) null);
                ControlManager.instance.logActivityDeviceStates();
                break;
            default:
                Logger2.error(TAG, "illegal state requested "+index);
                break;
        }
    }

    public void addListener(EventListener listener) {
        notifier.addListener(listener);
    }

    public void removeListener(EventListener listener) {
        notifier.removeListener(listener);
    }

    public void setName(String name) {
        data.setName(name);
    }
}
