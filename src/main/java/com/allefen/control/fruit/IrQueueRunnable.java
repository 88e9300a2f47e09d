/*
 * Drains IrSendQueue's queue one entry per run, sending each through ProntoManager and then
 * reposting itself after the rest of the entry's duration. The owner's queue is the shared state
 * and is only touched while holding its monitor. The static running flag goes false when a run
 * finds the queue empty, which ends the chain, and dispatching is set true once an entry has been
 * taken.
 */
package com.allefen.control.fruit;

import com.allefen.control.ProntoManager;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

/**
 * The Class IrQueueRunnable processes the send IR queue.
 */
class IrQueueRunnable implements Runnable
{

    /** The controller. */
    final IrSendQueue owner;

    /**
     * Instantiates a new IR queue runnable.
     *
     * @param owner the controller
     */
    IrQueueRunnable(IrSendQueue owner)
    {
        this.owner = owner;

    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        long duration = 0;
        IrCommandEntry irInfo = null;
        synchronized (owner.queue)
        {
            if (owner.queue.isEmpty())
            {
                IrSendQueue.running.set(false);
                return;
            }

            irInfo = (IrCommandEntry) owner.queue.poll();

            if (!IrSendQueue.dispatching.get())
                IrSendQueue.dispatching.set(true);
        }

        // Set before the try, so a send that throws still waits the full onceDurationMsec, and a
        // durationOnly entry is a plain pause of that length.
        duration = irInfo.onceDurationMsec;
        Logger2.debug(IrSendQueue.TAG, "irInfo.onceDurationMsec: " + irInfo.onceDurationMsec);
        Logger2.debug(IrSendQueue.TAG, "irInfo.command: " + irInfo.command);
        Logger2.debug(IrSendQueue.TAG, "irInfo.pattern: " + irInfo.pattern);
        try
        {
            if (!irInfo.durationOnly)
            {
                long timeSentIr = ProntoManager.sendIrCode(irInfo.frequency, irInfo.pattern, irInfo.spacing, irInfo.repeatCount);

                Logger2.debug(IrSendQueue.TAG, "JJJ timeSentIr: " + timeSentIr);

                // The send time counts toward the entry's duration: with onceDurationMsec 300 and
                // a send taking 120 ms the next run comes 180 ms later, while a 350 ms send gives
                // no delay.
                if (timeSentIr < irInfo.onceDurationMsec) duration = irInfo.onceDurationMsec - timeSentIr;
                else duration = 0L;
            }

            Logger2.debug(IrSendQueue.TAG, "JJJ delayMs: " + duration);
        }
        catch (Exception e)
        {
            Logger2.error(IrSendQueue.TAG, IrSendQueue.TAG, e);
        }

        ThreadManager.postIrDelayed(IrSendQueue.TAG, "repeated sendIr runnable", this, duration);
    }

}
