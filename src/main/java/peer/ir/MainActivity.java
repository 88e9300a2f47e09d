/*
 * Loads a native shared library once, when the class initializes, and exposes the native entry
 * points it provides. The static block checks three candidate library files in order, the first
 * two also gated on manufacturer and model prefixes, and loads the first that matches. The native
 * methods are usable only after that load succeeds.
 */
package peer.ir;

import android.os.Build;

import com.allefen.util.Logger2;

import java.io.File;

public class MainActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    static {
        try {
            // Check if zte star one
            if (new File("/data/data/tv.peel.app/lib/libnativeTransreceiverzone.so").exists() && Build.MANUFACTURER.toUpperCase().startsWith("ZTE") && Build.MODEL.toUpperCase().startsWith("ZTE STAR") ) {
                Logger2.info(TAG, "ZTE Star one System load libnativeTransreceiver.so, " + Build.MANUFACTURER + ", " + Build.MODEL);
                System.load("/data/data/tv.peel.app/lib/libnativeTransreceiverzone.so");
            } else if(new File("/data/data/tv.peel.app/lib/libnativeTransreceiver.so").exists() && (Build.MANUFACTURER.toUpperCase().startsWith("ZTE") || Build.MANUFACTURER.toUpperCase().startsWith("TC"))) {
                Logger2.info(TAG, "ZTE or TCL System load libnativeTransreceiver.so, " + Build.MANUFACTURER + ", " + Build.MODEL);
                System.load("/data/data/tv.peel.app/lib/libnativeTransreceiver.so");
            }else if(new File("/system/lib/libnativeTransreceiver.so").exists()){
                Logger2.info(TAG, "System load libnativeTransreceiver.so, " + Build.MANUFACTURER + ", " + Build.MODEL);
                System.load("/system/lib/libnativeTransreceiver.so");
            } else {
                Logger2.error(TAG, "can not find libnativeTransreceiver.so, or libnativeTransreceiverzone, " + Build.MANUFACTURER + ", " + Build.MODEL);
                // UnsatisfiedLinkError is an Error, not an Exception, so it bypasses the catch
                // below and fails class initialization directly; so does a failing System.load.
                throw new UnsatisfiedLinkError();
            }
        } catch ( Exception e ) {
            // Other exceptions, such as a SecurityException from a file check, are rethrown as
            // RuntimeException, which class initialization wraps in ExceptionInInitializerError.
            Logger2.error(TAG, "can not load libnativeTransreceiver.so, exception=" + e.toString() + Build.MANUFACTURER + ", " + Build.MODEL);
            throw new RuntimeException(e.toString());
        } 
    }
    
    public native int DeviceInit();
    public native int DeviceExit();
    public native int OpenFunc();
    public native int ReleaseFunc();
    public native int StartLearning();
    public native int StopLearning();
    public native int PowerOn();
    public native int PowerOff();
    public native int SendIR(String strCmd, int protocol);
    public native String ReadIRCode();
    public native int GetLearningStatus();
    public native int ReadIRFrequency(); 
}
