/*
 * Base for learning devices. A factory picks IrRepeatScheduler, IrSendQueue or IrFruitDevice by
 * category, then registers the device's own listener on the shared static BUS. Each device keeps
 * an atomic READY/LEARNING state that its LearningDeviceListener switches in response to bus
 * events. The command, learn and connect methods here log at debug level and return false. Because
 * BUS is static, listeners added through any instance are shared by all instances.
 */
package com.allefen.control;

import com.allefen.control.fruit.IrFruitDevice;
import com.allefen.control.fruit.IrRepeatScheduler;
import com.allefen.control.fruit.IrSendQueue;
import com.allefen.data.Fruit;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LearningDevice {

    static final String TAG = LearningDevice.class.getName();

    /**
     * Shared by all instances, so every registered device listener sees every event posted to it
     * and must filter by sender.
     */
    public static final LearningEventBus BUS = new LearningEventBus();

    /**
     * Indexed by state value. changeState uses it only for its log line, and any value other than
     * 0 or 1 throws there before storing.
     */
    private static final LearningDeviceState[] STATES;

    static {
        STATES = new LearningDeviceState[]{ new ReadyState(), new LearningState() };
    }

    public static final int READY = 0;
    public static final int LEARNING = 1;

    private final AtomicInteger state = new AtomicInteger(READY);

    /**
     * Created per instance but subscribed only when register runs, which both factories call.
     */
    private final EventListener listener = new LearningDeviceListener(this);
    protected Fruit data;

    protected LearningDevice(Fruit data) {
        this.data = data;
    }

    public static LearningDevice create(int category, String address) {
        LearningDevice device = null;
        switch(category) {
            case 0:
                // In this factory only category 30 receives an argument, the address; the other
                // two use no-argument constructors.
                device = new IrRepeatScheduler();
                break;
            case 30:
                device = new IrSendQueue(address);
                break;
            case 20:
                device = new IrFruitDevice();
                break;
            default:
                // Unknown categories throw before any registration takes place.
                throw new IllegalArgumentException("bad fruit - category " + category);
        }
        // Registration happens after construction, so the listener's device reference and data are
        // already set.
        device.register();
        return device;
    }

    public static LearningDevice create(Fruit data) {
        LearningDevice device = null;
        switch(data.getCategory()) {
            case 0:
                device = new IrRepeatScheduler(data);
                break;
            case 30:
                // Category 30 gets only the Fruit's vendor string, not the whole record.
                device = new IrSendQueue(data.getVendor());
                break;
            case 20:
                device = new IrFruitDevice(data);
                break;
            default:
                throw new IllegalArgumentException("bad fruit - category " + data.getCategory());
        }
        device.register();
        return device;
    }

    public Fruit getData() {
        return data;
    }

    /**
     * Name and address read the Fruit's vendor and remote id.
     */
    public String getName() {
        return data.getVendor();
    }

    public String getAddress() {
        return data.getRemoteId();
    }

    public void onUpdate(boolean load_data, String address, boolean connectType) {
    }

    public void onRelease() {
    }

    public Fruit getDataRef() {
        return data;
    }

    public boolean connect() {
        Logger2.debug(TAG, "connect not implemented");
        return false;
    }

    public boolean sendCommand(List<IrCodeset> cmdList) {
        Logger2.debug(TAG, "sendCommand not implemented");
        return false;
    }

    public boolean learnCommand(int activeState) {
        Logger2.debug(TAG, "learnCommand not implemented");
        return false;
    }

    public boolean cancelLearning() {
        Logger2.debug(TAG, "cancelLearning not implemented");
        return false;
    }

    public boolean canLearn() {
        Logger2.debug(TAG, "canLearn not implemented");
        return false;
    }

    public boolean disconnect() {
        Logger2.debug(TAG, "disconnect not implemented");
        return false;
    }

    /**
     * Subscribes this device's listener to the static BUS; each create call does this once for its
     * new device.
     */
    public void register() {
        BUS.addListener(listener);
    }

    /**
     * Synchronized so one change and its log line happen together. The listener reads the state
     * before calling this.
     */
    public synchronized void changeState(int state) {
        Logger2.verbose(TAG, "changing state to " + STATES[state].getClass().getName());
        this.state.set(state);
    }

    public int getState() {
        return state.get();
    }

    /**
     * Listeners go on the shared BUS, not on a per-device dispatcher, so they receive events for
     * every learning device.
     */
    public void addListener(EventListener eventListener) {
        BUS.addListener(eventListener);
    }

    public void removeListener(EventListener eventListener) {
        BUS.removeListener(eventListener);
    }
}
