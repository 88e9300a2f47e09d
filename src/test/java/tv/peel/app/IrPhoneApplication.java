package tv.peel.app;

import static org.robolectric.Shadows.shadowOf;

import com.allefen.SmartIr;

/**
 * PeelApplication on a phone with an IR emitter: the smart_ir service is there before the app
 * starts, as the system has it, so the app's first check finds the phone's IR.
 */
public class IrPhoneApplication extends PeelApplication {

    @Override
    public void onCreate() {
        if (getSystemService("smart_ir") == null) {
            shadowOf(this).setSystemService("smart_ir", new SmartIr());
        }
        super.onCreate();
    }
}
