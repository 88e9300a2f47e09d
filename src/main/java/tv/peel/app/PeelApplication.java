/*
 * Concrete application that gives DefaultAppConfig to the base and clears the initialized flag
 * after base startup.
 */
package tv.peel.app;

public class PeelApplication extends BaseApplication {

    public static boolean initialized = false;

    public PeelApplication() {
        super(new DefaultAppConfig());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialized = false;
    }
}
