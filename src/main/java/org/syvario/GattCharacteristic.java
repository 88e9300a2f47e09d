package org.syvario;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;
import java.util.Queue;

import org.syvario.exception.CharacteristicException;
import org.syvario.exception.NotConnectedException;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * One characteristic of a GattService. Reads and writes are answered by the GATT callbacks for
 * this characteristic's UUID, in the order they were asked; changes are published to observers.
 */
public final class GattCharacteristic {

    final GattDevice device;
    final BluetoothGattCharacteristic characteristic;
    final Queue<Subscriber<? super byte[]>> reads = new LinkedList<>();
    final Queue<Subscriber<? super Void>> writes = new LinkedList<>();
    private final PublishSubject<byte[]> changes = PublishSubject.create();
    private boolean invalidated;

    GattCharacteristic(GattDevice device, BluetoothGattCharacteristic characteristic) {
        this.device = device;
        this.characteristic = characteristic;
    }

    public Observable<byte[]> read() {
        return Observable.create(new ReadRequest(this));
    }

    public Observable<Void> write(byte[] value) {
        return Observable.create(new WriteRequest(this, value));
    }

    public Observable<byte[]> observeChanges() {
        return changes.asObservable();
    }

    private boolean isMine(BluetoothGattCharacteristic other) {
        return other.getUuid().equals(characteristic.getUuid());
    }

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic other, int status) {
        if (!isMine(other)) return;
        Subscriber<? super byte[]> subscriber = reads.poll();
        if (subscriber == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            subscriber.onNext(other.getValue());
            subscriber.onCompleted();
        } else {
            subscriber.onError(new CharacteristicException("Read failed with status " + status));
        }
    }

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic other, int status) {
        if (!isMine(other)) return;
        Subscriber<? super Void> subscriber = writes.poll();
        if (subscriber == null) return;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            subscriber.onNext(null);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new CharacteristicException("Write failed with status " + status));
        }
    }

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic other) {
        if (isMine(other)) changes.onNext(other.getValue());
    }

    void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * Fails what is still waiting; the object is dead after a disconnection.
     */
    void invalidate() {
        invalidated = true;
        NotConnectedException e = new NotConnectedException("Disconnected");
        while (!reads.isEmpty()) reads.poll().onError(e);
        while (!writes.isEmpty()) writes.poll().onError(e);
        changes.onCompleted();
    }

    /**
     * Asks the GATT for the value.
     */
    static final class ReadRequest implements Observable.OnSubscribe<byte[]> {

        final GattCharacteristic owner;

        ReadRequest(GattCharacteristic owner) {
            this.owner = owner;
        }

        @Override
        public void call(Subscriber<? super byte[]> subscriber) {
            BluetoothGatt gatt = owner.device.getGatt();
            if (owner.invalidated || gatt == null) {
                subscriber.onError(new NotConnectedException("Not connected"));
                return;
            }
            owner.reads.add(subscriber);
            if (!gatt.readCharacteristic(owner.characteristic)) {
                owner.reads.remove(subscriber);
                subscriber.onError(new CharacteristicException("Read could not start"));
            }
        }
    }

    /**
     * Writes a value through the GATT.
     */
    static final class WriteRequest implements Observable.OnSubscribe<Void> {

        final GattCharacteristic owner;
        final byte[] value;

        WriteRequest(GattCharacteristic owner, byte[] value) {
            this.owner = owner;
            this.value = value;
        }

        @Override
        public void call(Subscriber<? super Void> subscriber) {
            BluetoothGatt gatt = owner.device.getGatt();
            if (owner.invalidated || gatt == null) {
                subscriber.onError(new NotConnectedException("Not connected"));
                return;
            }
            owner.writes.add(subscriber);
            owner.characteristic.setValue(value);
            if (!gatt.writeCharacteristic(owner.characteristic)) {
                owner.writes.remove(subscriber);
                subscriber.onError(new CharacteristicException("Write could not start"));
            }
        }
    }
}
