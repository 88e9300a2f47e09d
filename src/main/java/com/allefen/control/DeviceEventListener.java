/*
 * Handles events whose sender is a Device2 and ignores all other senders. Most ids are forwarded
 * to that device's own eventSource so its registered listeners see them. Error and command-sent
 * events also build and send an analytics event. This is the listener attached to
 * Device2.STATE_CLASS.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;

final class DeviceEventListener extends EventListener {

    @Override
    public final void onEvent(int eventId, Object sender, Object... args) {
        // Events from any other sender are dropped without logging.
        if(!(sender instanceof Device2)) return;
        final Device2 device = (Device2)sender;
        switch(eventId) {
            // Forwarded events carry no arguments; only 28 passes its args through.
            case 20:
                // someone else needs to handle this
                device.eventSource.dispatch(20, device, (Object[]) null);
                break;
            case 21:
                // someone else needs to handle this
                device.eventSource.dispatch(21, device, (Object[]) null);
                break;
            case 22:
                // someone else needs to handle this
                device.eventSource.dispatch(22, device, (Object[]) null);
                break;
            case 25:
                // args must hold at least one element, or this line throws before the forward.
                Logger2.error(Device2.TAG, "device error " + args[0]);
                // Listeners are notified before analytics, so an analytics failure cannot block
                // the forward.
                device.eventSource.dispatch(25, device, (Object[]) null);

                // Analytics failures, including a failed String cast of args[0], are logged and
                // swallowed so they do not escape onEvent.
                try {
                    new AnalyticsEvent()
                            .setEventId(502)
                            .setCodeset(String.valueOf(device.getId()))
                            .setCommand((String) (args[0]))
                            .setContextId(151)
                            .setDeviceType(device.getCategory())
                            .setBrand(device.getBrand())
                            .send();
                } catch (Exception e) {
                    Logger2.error(Device2.TAG, Device2.TAG, e);
                }
                break;
            case 26:
                // someone else needs to handle this
                device.eventSource.dispatch(26, device, (Object[]) null);
                break;
            case 27:
                // someone else needs to handle this
                device.eventSource.dispatch(27, device, (Object[]) null);
                break;
            case 28:
                // someone else needs to handle this
                device.eventSource.dispatch(28, device, args);
                break;
            case 29:
                // someone else needs to handle this
                device.eventSource.dispatch(29, device, (Object[]) null);
                break;
            case 30:
                // someone else needs to handle this
                device.eventSource.dispatch(30, device, (Object[]) null);
                break;
            case 31:
                // args[0] is required here too; it is logged as the command name.
                Logger2.debug(Device2.TAG, "sent command " + args[0] + " to " + ((Device2)sender).getBrand() + " [" + ((Device2)sender).getCategory() + "]");

                //send analytic
                try {
                    final AnalyticsEvent ae = new AnalyticsEvent()
                            .setEventId(501)
                            .setContextId(device.getActiveState())
                            .setCommand((String) (args[0]))
                            .setBrand(device.getBrand())
                            .setProtocol(device.getConnectionType())
                            .setDeviceType(device.getCategory());

                    // The optional second argument becomes the mode only when it is a non-null,
                    // non-empty string. A non-String value throws inside the try, and the event is
                    // not sent.
                    if(args.length > 1 && args[1]!=null && !((String) args[1]).isEmpty()){
                        ae.setMode((String) (args[1]));
                    }
                    // Context 144 tags the source "lockscreen" when the keyguard is locked,
                    // otherwise "notification".
                    if(device.getActiveState() == 144){
                        ae.setSource(SystemInfo.isKeyguardLocked()?"lockscreen":"notification");
                    }
                    // A codeset id of 0 is left off the event.
                    if(device.getId() != 0)
                        ae.setCodeset(String.valueOf(device.getId()));

                    ae.send();
                } catch (Exception e) {
                    Logger2.error(Device2.TAG, Device2.TAG, e);
                }

                // someone else needs to handle this
                device.eventSource.dispatch(31, device, (Object[]) null);
                break;
            default:
                // Unknown ids are only logged and are not forwarded.
                Logger2.debug(Device2.TAG, "unknown event received " + eventId);
        }
    }
}
