/*
 * Sends IR patterns through the "irda" system service by calling its write_irsend(String) method
 * through reflection. The constructor resolves the service and the method once and stores them;
 * irSend invokes the stored method and returns how long the call took. Learning is not supported:
 * canLearn, irLearn and irCancel all return false, and start does nothing.
 */
package com.allefen.control.fruit;

import android.content.Context;

import com.allefen.util.Logger2;

import java.lang.reflect.Method;

public class FruitIrdaSender implements IrController
{
    private static final String TAG = FruitIrdaSender.class.getName();

    private Object systemService = null;
    private Method writeIrsendMethod = null;

    public FruitIrdaSender(Context context) throws NoSuchMethodException
    {
        systemService = context.getSystemService("irda");
        // A missing service is reported as NoClassDefFoundError, and a service without
        // write_irsend makes getMethod throw NoSuchMethodException, so construction succeeds only
        // when both exist.
        if (systemService == null)
            throw new NoClassDefFoundError();

        writeIrsendMethod = systemService.getClass().getMethod("write_irsend", new Class[] { String.class });
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#start()
     */
    @Override
    public void start()
    {
        return;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#stop()
     */
    @Override
    public void stop()
    {
        systemService = null;
        writeIrsendMethod = null;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#canLearn()
     */
    @Override
    public boolean canLearn()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irLearn(int)
     */
    @Override
    public boolean irLearn(int timeout)
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irCancel()
     */
    @Override
    public boolean irCancel()
    {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see com.allefen.control.fruit.IrController#irSend(java.lang.String)
     */
    @Override
    public long irSend(String pattern)
    {
        long timeSentIr = System.currentTimeMillis();
        try
        {
            writeIrsendMethod.invoke(systemService, pattern);
        }
        catch (Exception e)
        {
            // Any failure of the reflective call, including an exception thrown by the service
            // itself, is logged and swallowed, and the elapsed time is still returned.
            Logger2.error(TAG, TAG, e);
        }
        finally
        {
            timeSentIr = System.currentTimeMillis() - timeSentIr;
        }

        return timeSentIr;
    }

}
