package tv.peel.widget;

import static org.junit.Assert.assertTrue;

import com.allefen.SmartIr;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the widget tests read: the codes the IR emitter sent. */
final class WidgetRun {

    private WidgetRun() {
    }

    /** Lets the app's threads and the emitter's clock run until it has sent count codes; returns them. */
    static List<SmartIr.Transmission> awaitIr(SmartIr emitter, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = emitter.getTransmitted();
        assertTrue("codes sent: " + sent.size() + " of " + count, sent.size() >= count);
        return sent;
    }
}
