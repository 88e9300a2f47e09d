/*
 * Base device model that wraps a DeviceInfo record, holds an atomic IDLE/ACTIVE state and a
 * per-device event dispatcher. The factories pick a concrete device from a category and subtitle,
 * or from an info record. The command, connect and input methods here log at debug level and
 * return false, do nothing, or, for isConnected, return true. The accessors read DeviceInfo fields
 * under other names, so callers must rely on each getter's mapping. A static dispatcher carrying
 * DeviceEventListener relays events to each device's own eventSource.
 */
package com.allefen.control;

import android.os.Bundle;

import com.allefen.control.devices.Chromecast;
import com.allefen.control.devices.IrControl;
import com.allefen.control.devices.Roku;
import com.allefen.data.DeviceInfo;
import com.allefen.ir.model.IrCodeset;
import com.allefen.model.Input;
import com.allefen.util.EventDispatcher;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Device2 {

    static final String TAG = Device2.class.getName();

    /**
     * One listener shared by every device through STATE_CLASS; it forwards events to the sending
     * device's own eventSource.
     */
    private static final EventListener LISTENER = new DeviceEventListener();

    /**
     * Static dispatcher preloaded with LISTENER, so events dispatched on it with a Device2 sender
     * reach that device's listeners.
     */
    public static final EventDispatcher STATE_CLASS;

    /**
     * Indexed by state value (IDLE 0, ACTIVE 1). changeState uses it only for its log line, and
     * any other value throws ArrayIndexOutOfBoundsException there before the state is stored.
     */
    private static final DeviceState[] STATES;

    static {
        // LISTENER is initialised earlier in textual order, so the dispatcher receives a non-null
        // listener.
        STATE_CLASS = createDefaultEventSource();
        STATES = new DeviceState[]{ new IdleState(), new ActiveState() };
    }

    public static final int IDLE = 0;
    public static final int ACTIVE = 1;

    /**
     * Atomic, so getState reads the latest value without taking the monitor that changeState
     * holds.
     */
    private final AtomicInteger state = new AtomicInteger(IDLE);
    /**
     * Per-device listeners added through addListener. It is package-visible so DeviceEventListener
     * can dispatch on it.
     */
    final EventDispatcher eventSource = new EventDispatcher();
    protected final DeviceInfo data;
    /**
     * Passed into command-sent analytics as the context id; the value 144 also makes
     * DeviceEventListener add a lockscreen or notification source.
     */
    private int activeState;

    protected Device2(DeviceInfo data) {
        this.data = data;
    }

    public int getActiveState() {
        return activeState;
    }

    public void setActiveState(int activeState) {
        this.activeState = activeState;
    }

    public String getConnectionType() {
        // IP only for category 6 (Streaming Media Player in toString) with a non-null address;
        // everything else is IR. The address is the info's title and the category is its version.
        return 6 != getCategory() || null == getAddress() ? "IR" : "IP";
    }

    /**
     * Category 0 builds an IrControl. Category 1 builds a Roku or Chromecast by case-insensitive
     * subtitle, any other subtitle leaves the result null, and a null subtitle throws
     * NullPointerException. All other categories throw IllegalArgumentException.
     */
    public static Device2 create(int category, int id, String title, boolean isEnabled, String tag, int priority, Bundle data, String subtitle, String description) {
        Device2 device = null;
        switch(category) {
            case 0:
              device = new IrControl(id, title, isEnabled);
              break;
            case 1:
                if(subtitle.equalsIgnoreCase("Roku")) {
                    device = new Roku(id, "Roku", isEnabled, tag, priority, subtitle, description);
                } else if(subtitle.equalsIgnoreCase("Chromecast")) {
                    device = new Chromecast(id, "Chromecast", isEnabled, tag, priority, subtitle, description);
                }
                break;
            default:
              throw new IllegalArgumentException("bad device - category " + category);
        }
        // A device whose info is enabled starts ACTIVE; otherwise it stays in the initial IDLE
        // state. A null result is returned as is.
        if(null != device && device.isReady()) device.changeState(Device2.ACTIVE);
        return device;
    }

    /**
     * Same as the overload above, except that location is passed to the Roku constructor;
     * Chromecast does not take it.
     */
    public static Device2 create(int category, int id, String title, boolean isEnabled, String tag, int priority, Bundle data, String subtitle, String description, String location) {
        Device2 device = null;
        switch(category) {
            case 0:
                device = new IrControl(id, title, isEnabled);
                break;
            case 1:
                if(subtitle.equalsIgnoreCase("Roku")) {
                    device = new Roku(id, "Roku", isEnabled, tag, priority, subtitle, description, location);
                } else if(subtitle.equalsIgnoreCase("Chromecast")) {
                    device = new Chromecast(id, "Chromecast", isEnabled, tag, priority, subtitle, description);
                }
                break;
            default:
                throw new IllegalArgumentException("bad device - category " + category);
        }
        if(null != device && device.isReady()) device.changeState(Device2.ACTIVE);
        return device;
    }

    /**
     * Picks the type from the info's id field: 0 gives IrControl, 1 gives Roku or Chromecast by
     * subtitle, and any other id throws.
     */
    public static Device2 create(DeviceInfo deviceInfo) {
        Device2 device = null;
        switch(deviceInfo.getId()) {
            case 0:
                device = new IrControl(deviceInfo);
                break;
            case 1:
                if(deviceInfo.getSubtitle().equalsIgnoreCase("Roku")) {
                    device = new Roku(deviceInfo);
                } else if(deviceInfo.getSubtitle().equalsIgnoreCase("Chromecast")) {
                    device = new Chromecast(deviceInfo);
                }
                break;
            default:
                throw new IllegalArgumentException("bad device - category " + deviceInfo.getId());
        }
        if(null != device && device.isReady()) device.changeState(Device2.ACTIVE);
        return device;
    }

    private static EventDispatcher createDefaultEventSource() {
        final EventDispatcher eventSource = new EventDispatcher();
        eventSource.addListener(LISTENER);
        return eventSource;
    }

    /**
     * Codesets live in the DeviceInfo, so loading here changes what hasCommand and getCodesets
     * report.
     */
    public void loadCodesets(int lastUpdate, Map<String, IrCodeset> sets) {
        data.updateCodesets(lastUpdate, sets);
    }

    /**
     * Stored as the info's codeset id, which getId returns.
     */
    public void setCodesetState(int state) {
        data.setCodesetId(state);
    }

    public Map<String, IrCodeset> getCodesets() {
        return data.getCodesets();
    }

    public boolean hasCommand(String cmd) {
        return data.hasCodeset(cmd);
    }

    /**
     * This default reports connected, so StartingActivityHandler neither counts nor connects
     * devices that keep it.
     */
    public boolean isConnected() {
        Logger2.debug(TAG, "isConnected not implemented");
        return true;
    }

    public void connect() {
        Logger2.debug(TAG, "connect not implemented");
    }

    public boolean sendInput(String input) {
        Logger2.debug(TAG, "sendInput not implemented");
        return false;
    }

    public boolean setState(String command) {
        Logger2.debug(TAG, "sendCommand not implemented");
        return false;
    }

    public boolean sendCommandMode(String command, String mode) {
        Logger2.debug(TAG, "sendCommand+mode not implemented");
        return false;
    }

    public boolean sendCommand(String command, int activeState) {
        Logger2.debug(TAG, "sendCommand not implemented");
        return false;
    }

    public boolean sendCommandModeContext(String command, String mode, int activeState) {
        Logger2.debug(TAG, "send Command+mode+contextId not implemented");
        return false;
    }

    public boolean sendCommandUri(URI outRc) {
        Logger2.debug(TAG, "sendCommand+URI not implemented");
        return false;
    }

    public boolean sendCommandUriIndex(URI outRc, int activeState) {
        Logger2.debug(TAG, "sendCommand+URI not implemented");
        return false;
    }

    public boolean sendCommandUriMode(URI outRc, String mode, int activeState) {
        Logger2.debug(TAG, "sendCommand+URI+mode not implemented");
        return false;
    }

    /**
     * Callers must handle a null array from this default.
     */
    public String[] getSupportedCommands() {
        return null;
    }

    /**
     * The getters below read differently named DeviceInfo fields: device id is the model, category
     * is the version, model is the tag, id is the codeset id, address is the title, code is the
     * priority and location is the description.
     */
    public String getDeviceId() {
        return data.getModel();
    }

    public int getCategory() {
        return data.getVersion();
    }

    public String getBrand() {
        return data.getBrand();
    }

    /**
     * Ready means only the info's enabled flag; the factories use it to choose the starting state.
     */
    public boolean isReady() {
        return data.isEnabled();
    }

    public String getModel() {
        return data.getTag();
    }

    public int getId() {
        return data.getCodesetId();
    }

    public String getAddress() {
        return data.getTitle();
    }

    public int getCode() {
        return data.getPriority();
    }

    public String getLocation() {
        return data.getDescription();
    }

    public Input[] getInputs() {
        return data.getInputs();
    }

    public DeviceInfo getData() {
        return data;
    }

    protected void disconnect() {
        Logger2.debug(TAG, "disconnect not implemented");
    }

    // disconnects directly off the main thread, otherwise in a background task
    public final void disconnectAsync() {
        // On the main thread this returns before disconnect has run, so callers must not assume
        // the device is disconnected afterwards.
        if(!ThreadManager.isOnMainThread()) disconnect();
        else ThreadManager.submitTask(TAG, "disconnect", new DisconnectTask(this));
    }

    /**
     * Synchronized so each device logs and stores one change at a time. The STATES lookup throws
     * for values other than 0 or 1 before the store.
     */
    public synchronized void changeState(int state) {
        Logger2.verbose(TAG, data.getBrand() + " [" + data.getVersion() + "] changing state to " + STATES[state].getClass().getName());
        this.state.set(state);
    }

    public int getState() {
        return state.get();
    }

    public void addListener(EventListener eventListener) {
        eventSource.addListener(eventListener);
    }

    public void removeListener(EventListener eventListener) {
        eventSource.removeListener(eventListener);
    }

    @Override
    public String toString() {
        // A null info prints "null" instead of throwing.
        if(null == data) return "null";

        StringBuilder builder = new StringBuilder(data.getBrand() + " ");

        // The label comes from the category number held in the info's version. Unknown numbers add
        // no label, leaving two spaces before the flag. Example: brand B, version 1, enabled gives
        // "B TV true".
        switch(data.getVersion()) {
            case 1:
                builder.append("TV");
                break;
            case 2:
                builder.append("STB");
                break;
            case 3:
                builder.append("DVD Player");
                break;
            case 4:
                builder.append("Bluray Player");
                break;
            case 5:
                builder.append("A/V Receiver");
                break;
            case 6:
                builder.append("Streaming Media Player");
                break;
            case 13:
                builder.append("HT");
                break;
            case 20:
                builder.append("DVR");
                break;
            case 10:
                builder.append("Projector");
                break;
            case 18:
                builder.append("AC");
                break;
            case 24:
                builder.append("HDMI Switch");
                break;
            case 23:
                builder.append("Soundbar");
                break;
            default:
                break;
        }
        builder.append(" ").append(data.isEnabled());
        return builder.toString();
    }
}
