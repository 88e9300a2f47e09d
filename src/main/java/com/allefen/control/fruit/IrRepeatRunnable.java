/*
 * Does for IrRepeatScheduler what the send-queue runnable does for IrSendQueue. Each run polls one
 * IrRepeatEntry under the queue's monitor, sends its pattern through the scheduler's IrController
 * unless it is durationOnly, and reposts itself after whatever remains of durationMsec. An empty
 * queue clears the scheduler's static running flag and stops reposting.
 */
package com.allefen.control.fruit;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * The Class IrRepeatRunnable processes the IR repeat queue.
 */
class IrRepeatRunnable implements Runnable
{

    /** The controller. */
    final IrRepeatScheduler owner;

    /**
     * Instantiates a new IR repeat runnable.
     * 
     * @param owner the IrRepeatScheduler
     */
    IrRepeatRunnable(IrRepeatScheduler owner)
    {
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        long delayMs = 0;
        IrRepeatEntry irInfo = null;
        synchronized (owner.queue)
        {
            if (owner.queue.isEmpty())
            {
                IrRepeatScheduler.running.set(false);
                return;
            }

            irInfo = (IrRepeatEntry) owner.queue.poll();

            if (!IrRepeatScheduler.dispatching.get())
                IrRepeatScheduler.dispatching.set(true);
        }

        // Taken before sending, so a thrown exception or a durationOnly entry still waits the full
        // durationMsec.
        delayMs = irInfo.durationMsec;
        try
        {
            if (!irInfo.durationOnly)
            {
                Logger2.debug(IrRepeatScheduler.TAG, "command: " + irInfo.command);
                Logger2.debug(IrRepeatScheduler.TAG, "pattern: " + irInfo.pattern);

                long timeSentIr = owner.controller.irSend(irInfo.pattern);

                // Example: durationMsec 200 and an irSend that reports 50 ms give a 150 ms delay;
                // a send of 200 ms or more gives 0.
                if (timeSentIr < irInfo.durationMsec) delayMs = irInfo.durationMsec - timeSentIr;
                else delayMs = 0L;
            }
            else
            {
                Logger2.debug(IrRepeatScheduler.TAG, "command: " + irInfo.command);
                // For durationOnly entries the pattern field is logged under the label duration.
                Logger2.debug(IrRepeatScheduler.TAG, "duration: " + irInfo.pattern);
            }
        }
        catch (Exception e)
        {
            Logger2.error(IrRepeatScheduler.TAG, IrRepeatScheduler.TAG, e);
        }

        ThreadManager.postIrDelayed(IrRepeatScheduler.TAG, "repeated sendIr runnable", this, delayMs);
    }

}
