package tv.peel.widget;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.SmartIr;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** What the widget tests read: the texts a remote's views show, and the codes the IR emitter sent. */
final class WidgetRun {

    private WidgetRun() {
    }

    /** The texts of the shown text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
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
