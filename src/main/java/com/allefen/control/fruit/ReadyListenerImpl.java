package com.allefen.control.fruit;

/**
 * Marks the IrRepeatScheduler as ready and starts sending what is pending.
 */
class ReadyListenerImpl implements ReadyListener
{

    final IrRepeatScheduler owner;

    ReadyListenerImpl(IrRepeatScheduler owner)
    {
        this.owner = owner;

    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.ReadyListener#onReady()
     */
    @Override
    public void onReady()
    {
        // Set before sendPending and scheduleNext run, so both are called with ready already true.
        owner.ready = true;

        // Schedule pending
        owner.sendPending();
        owner.scheduleNext();

    }

}
