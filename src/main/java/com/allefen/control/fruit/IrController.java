package com.allefen.control.fruit;

/**
 * A way of driving an IR emitter: sends "frequency,pattern" strings and, where the hardware can,
 * learns codes.
 */
public interface IrController
{
    void start();

    void stop();

    boolean canLearn();

    boolean irLearn(int timeout);

    boolean irCancel();

    /**
     * Sends one "frequency,pattern" string and returns the milliseconds the send took.
     */
    long irSend(String pattern);
}
