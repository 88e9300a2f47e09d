/*
 * Drives the SmartIr system service for sending and learning IR. The constructor fetches the
 * service, creates transmitLock and registers the transmit and receive callbacks, which reach back
 * through package-private fields. irSend blocks on transmitLock until the transmit callback
 * notifies it, so its result covers the whole transmission. Learning results come later through
 * the receive callback.
 */
package com.allefen.control.fruit;

import android.content.Context;

import com.allefen.SmartIr;
import com.allefen.data.Fruit;
import com.allefen.util.Logger2;

public class SmartIrSender implements IrController
{
	
    /**
     * irSend waits on this monitor only after a transmit call returns 0; each transmit callback
     * notifies one waiter.
     */
    Object transmitLock;
	private SmartIr smartIr;
	static final String TAG = SmartIrSender.class.getName();
	/**
	 * Passed as the source of every learning event dispatched by ReceiveCallbackImpl.
	 */
	Fruit dataHelper;
	
    /**
     * 
     * @param context the context
     * @param dataHelper the fruit data passed with learning events
     */
    public SmartIrSender(Context context, Fruit dataHelper) 
    {
		this.dataHelper = dataHelper;
        smartIr = (SmartIr) context.getSystemService("smart_ir");

        // A device without the smart_ir service is reported as NoClassDefFoundError, so
        // construction succeeds only when the service exists.
        if (smartIr == null)
            throw new NoClassDefFoundError();

        if (smartIr != null) {
        	
        	transmitLock = new Object();
        	
            smartIr.registerTransmitCallback(new TransmitCallbackImpl(this), null);
            smartIr.registerReceiveCallback(new ReceiveCallbackImpl(this), null);	
        }
    }


    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#start()
     */
    @Override
    public void start() 
    {

        // Start and stop both clear any continuous transmission and any receive in progress; only
        // a return of 0 is logged, and other codes are ignored.
        int rc = smartIr.cancelContinuousTransmit();
        if (rc == 0) {
            Logger2.debug(TAG, "Canceling continuous transmit...");
        }
        rc = smartIr.cancelReceiving();
        if (rc == 0) {
            Logger2.debug(TAG, "Canceling receive...");
        }
        
        return;
    }	
	
    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#canLearn()
     */
    @Override
    public boolean canLearn()
    {
        return true;
    }
    
	/*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irLearn(int)
     */
    @Override
    public boolean irLearn(int timeout)
    {
        boolean inLearning = false;
        final int rc = smartIr.receive(timeout);
        // Codes 104, 100 and 103 are logged as refusals and return false; any other code, 0
        // included, is taken as a receive now in progress whose result comes to
        // ReceiveCallbackImpl.
        switch (rc)
        {
            case 104:
                Logger2.debug(TAG, "Receiving already in progress");
                break;

            case 100:
                Logger2.debug(TAG, "Trasmitting already in progress");
                break;

            case 103:
                Logger2.debug(TAG, "Immediate receive failure.");
                break;

            default:
                Logger2.debug(TAG, "Receiving...");
                inLearning = true;
                break;
        }

        return inLearning;
    }
    
	/*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#stop()
     */
    @Override
    public void stop()
    {
        int rc = smartIr.cancelContinuousTransmit();
        if (rc == 0) {
            Logger2.debug(TAG, "Canceling continuous transmit...");
        }
        rc = smartIr.cancelReceiving();
        if (rc == 0) {
            Logger2.debug(TAG, "Canceling receive...");
        }
    }
    
	/*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irCancel()
     */
    @Override
    public boolean irCancel() 
    {
		smartIr.cancelReceiving();
		// Always reports false, whatever cancelReceiving returns.
		return false;
	}
    
	/*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irSend(java.lang.String)
     */
    @Override
    public long irSend(String codes) 
    {
        long timeSentIr = System.currentTimeMillis();
        
        // The frequency comes before the first comma, the code pattern after it.
        final int commaIndex = codes.indexOf(',');
        // Example: 38000,100,200 splits into frequency 38000 and code 100,200; input with no comma
        // gives an index of -1, and substring throws.
        String frequency = codes.substring(0, commaIndex);
        String code = codes.substring(commaIndex + 1);
        
        // One transmission with no repeats and zero spacing is requested on every call.
        int repeatCount = 0;
        int repeatSpacing = 0;
        int finalCodeSpacing = 0;
        // The lock is held from transmit through wait, so a callback on another thread cannot
        // notify before this thread is waiting; wait releases the lock while blocked.
        synchronized (transmitLock)
        {
            final int rc = smartIr.transmit(Integer.parseInt(frequency), code, null, repeatCount, repeatSpacing, finalCodeSpacing);        
            boolean isWaiting = false;
            switch (rc)
            {
                case 0:
                    Logger2.debug(TAG, "Transmitting...");
                    isWaiting = true;
                    break;
                    
                case 100:
                    Logger2.debug(TAG, "Trasmitting already in progress");
                    break;

                case 104:
                    Logger2.debug(TAG, "Receiving already in progress");
                    break;

                case 7:
                    Logger2.debug(TAG, "Immediate transmit failure.");
                    break;

                default:
                    break;
            }
            
            // Any result but 0 returns at once, so the elapsed time then covers only the transmit
            // call.
            if (isWaiting)
            {
                try
                {
                    transmitLock.wait();
                }
                catch (InterruptedException e)
                {
                    // Interrupted: stop waiting for the transmit callback.
                }
            }
        }

        timeSentIr = System.currentTimeMillis() - timeSentIr;
        return timeSentIr;
    }

}
