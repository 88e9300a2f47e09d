package tv.peel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/**
 * Lets the app come to rest under Robolectric: runs the main looper's due tasks and waits until
 * the app's own threads (handler threads, its thread pool, the HTTP client's calls) have nothing
 * left to do for a short quiet time.
 */
final class AppSettle {

    private AppSettle() {
    }

    static void settle() {
        long deadline = System.currentTimeMillis() + 30000;
        long quietSince = -1;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || workerBusy();
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && !shadowOf(looper).isIdle()) {
                    busy = true;
                }
            }
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = -1;
            } else if (quietSince < 0) {
                quietSince = now;
            } else if (now - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A pool or HTTP thread of the app that is running rather than waiting for work. */
    private static boolean workerBusy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == Thread.currentThread() || t.getState() != Thread.State.RUNNABLE) {
                continue;
            }
            StackTraceElement[] stack = e.getValue();
            for (StackTraceElement frame : stack) {
                String c = frame.getClassName();
                if (c.startsWith("com.allefen.") || c.startsWith("tv.peel.") || c.startsWith("retrofit2.")
                        || c.startsWith("okhttp3.RealCall") || c.startsWith("com.squareup.okhttp.Call")) {
                    return true;
                }
            }
        }
        return false;
    }
}
