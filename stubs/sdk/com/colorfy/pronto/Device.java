package com.colorfy.pronto;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;

/**
 * Stand-in for a Pronto Bluetooth IR blaster of the Pronto BLE SDK (the SDK can't be had here). It
 * is a plain device: it pairs and authenticates when asked, keeps every IR code it is sent, and
 * refuses to send while not authenticated.
 */
public class Device {

    public enum ConnectionParams {
        Short,
        Long
    }

    /** The device's connection state flags. */
    public static class Status {
        boolean connected;
        boolean authenticated;
        boolean paired;

        public boolean isConnected() {
            return connected;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

        public boolean isPaired() {
            return paired;
        }

        public boolean canAuthenticate() {
            return !authenticated;
        }

        public boolean canDisconnect() {
            return connected;
        }

        public boolean isOccupied() {
            return false;
        }

        public boolean isAttached() {
            return connected;
        }

        public boolean isInFactoryMode() {
            return false;
        }

        public boolean isGone() {
            return false;
        }

        public boolean isInUpdateMode() {
            return false;
        }

        public boolean isPairable() {
            return !paired;
        }

        public boolean isVisible() {
            return true;
        }
    }

    private final UUID id;
    private final String name;
    private final Status status = new Status();
    private final List<IRCode> sent = new ArrayList<IRCode>();
    private int batteryLevel = 100;

    public Device(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Status getStatus() {
        return status;
    }

    public Integer getBatteryLevel() {
        return status.connected ? Integer.valueOf(batteryLevel) : null;
    }

    public synchronized Observable<Void> authenticate() {
        status.connected = true;
        status.paired = true;
        status.authenticated = true;
        return Observable.empty();
    }

    public synchronized Observable<Void> disconnect() {
        status.connected = false;
        status.authenticated = false;
        return Observable.empty();
    }

    public Observable<Void> sendIRCode(IRCode code) {
        return sendIRCode(code, 0);
    }

    public synchronized Observable<Void> sendIRCode(IRCode code, int repeatCount) {
        if (!status.authenticated)
            return Observable.error(new IllegalStateException("not authenticated"));
        sent.add(code);
        return Observable.empty();
    }

    public Observable<Void> stopIRCode() {
        return status.authenticated ? Observable.<Void>empty() : Observable.<Void>error(new IllegalStateException("not authenticated"));
    }

    /** The codes this blaster has sent. */
    public synchronized List<IRCode> getSentCodes() {
        return new ArrayList<IRCode>(sent);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
