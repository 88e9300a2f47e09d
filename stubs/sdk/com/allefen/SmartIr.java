package com.allefen;

import android.os.Handler;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the OEM smart IR framework service ("smart_ir" system service), the phone's IR
 * emitter. It is a plain device: it keeps every code it is asked to transmit, answers each
 * transmit through the transmit callback, and while receiving hands a signal that reaches it
 * (receiveSignal, an IR remote pointed at the phone) to the receive callback. Callbacks run on the
 * given handler, or on the device's own thread.
 */
public class SmartIr
{
    public interface TransmitCallback
    {
        void onSuccess();

        void onFailure(SmartIrFailure failure);
    }

    public interface ReceiveCallback
    {
        void onSuccess(int carrierFrequency, String data);

        void onFailure(SmartIrFailure failure);
    }

    /** One transmitted code and when it went out (SystemClock.uptimeMillis). */
    public static class Transmission
    {
        public final int frequency;
        public final String code;
        public final long time;

        Transmission(int frequency, String code, long time)
        {
            this.frequency = frequency;
            this.code = code;
            this.time = time;
        }
    }

    private final List<Transmission> transmitted = new ArrayList<Transmission>();
    private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
    private TransmitCallback transmitCallback;
    private Handler transmitHandler;
    private ReceiveCallback receiveCallback;
    private Handler receiveHandler;
    private ScheduledFuture<?> receiving;

    public synchronized void registerTransmitCallback(TransmitCallback callback, Handler handler)
    {
        transmitCallback = callback;
        transmitHandler = handler;
    }

    public synchronized void registerReceiveCallback(ReceiveCallback callback, Handler handler)
    {
        receiveCallback = callback;
        receiveHandler = handler;
    }

    /**
     * Returns 0 when the code goes out, 104 while receiving, 7 for a code that is not a list of
     * numbers.
     */
    public synchronized int transmit(int frequency, String code, String repeatCode, int repeatCount, int repeatSpacing, int finalCodeSpacing)
    {
        if (receiving != null)
            return 104;
        if (frequency <= 0 || code == null || !code.matches("\\d+(,\\d+)*"))
            return 7;
        transmitted.add(new Transmission(frequency, code, SystemClock.uptimeMillis()));
        final TransmitCallback callback = transmitCallback;
        if (callback != null)
            deliver(transmitHandler, new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onSuccess();
                }
            });
        return 0;
    }

    /**
     * Starts receiving for timeout seconds; returns 104 when already receiving.
     */
    public synchronized int receive(int timeout)
    {
        if (receiving != null)
            return 104;
        receiving = thread.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                fail(102, "receive timeout");
            }
        }, timeout, TimeUnit.SECONDS);
        return 0;
    }

    public synchronized int cancelReceiving()
    {
        if (receiving == null)
            return 1;
        receiving.cancel(false);
        receiving = null;
        return 0;
    }

    public synchronized int cancelContinuousTransmit()
    {
        return 1;
    }

    /**
     * A signal reaches the receiver; it is reported only while receiving.
     */
    public synchronized boolean receiveSignal(final int frequency, final String pattern)
    {
        if (receiving == null)
            return false;
        receiving.cancel(false);
        receiving = null;
        final ReceiveCallback callback = receiveCallback;
        if (callback != null)
            deliver(receiveHandler, new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onSuccess(frequency, pattern);
                }
            });
        return true;
    }

    public synchronized List<Transmission> getTransmitted()
    {
        return new ArrayList<Transmission>(transmitted);
    }

    private synchronized void fail(final int status, final String message)
    {
        receiving = null;
        final ReceiveCallback callback = receiveCallback;
        if (callback != null)
            deliver(receiveHandler, new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onFailure(new SmartIrFailure(status, message));
                }
            });
    }

    private void deliver(Handler handler, Runnable runnable)
    {
        if (handler != null)
            handler.post(runnable);
        else
            thread.execute(runnable);
    }
}
