package org.syvario;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Holds a device's connection state and replays it to observers.
 */
class ConnectionStateNotifier {

    private final BehaviorSubject<ConnectionState> subject = BehaviorSubject.create(ConnectionState.DISCONNECTED);

    void setState(ConnectionState state) {
        subject.onNext(state);
    }

    ConnectionState getState() {
        return subject.getValue();
    }

    Observable<ConnectionState> observe() {
        return subject.asObservable();
    }
}
