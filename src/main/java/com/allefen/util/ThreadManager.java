package com.allefen.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Thread manager is a worker thread pool manager to manage all worker threads.
 */
public final class ThreadManager {

    static final String TAG = ThreadManager.class.getName();

    /**
     * Executor and handlers are null until init and again after shutdown. Posting then throws
     * NullPointerException, except on the tr thread, which is recreated.
     */
    private static PriorityThreadPool executor = null;
    private static Handler adHandler;
    private static Handler mainHandler;
    private static Handler nonUiHandler = null;
    private static Handler dbHandler = null;
    private static Handler irHandler = null;
    private static Handler trHandler = null;
    private static Handler reminderHandler = null;

    /**
     * Guards init so a second call does nothing until shutdown clears it.
     */
    private static boolean initialized = false;
    /**
     * When true, every post or submit runs inline on the caller's thread and ignores delays.
     */
    private static boolean runSynchronously = false;
    /**
     * init
     */
    public static void init() {
        if (!initialized) {
            initialized = true;

            HandlerThread ad = new HandlerThread("ad");
            ad.start();
            HandlerThread nonUi = new HandlerThread("non-ui");
            nonUi.start();
            // The db, tr and reminder threads get an explicit priority of 10. The others use the
            // HandlerThread default.
            HandlerThread db = new HandlerThread("db", 10);
            db.start();
            HandlerThread tr = new HandlerThread("tr", 10);
            tr.start();
            HandlerThread irt = new HandlerThread("ir");
            irt.start();
            HandlerThread reminder = new HandlerThread("reminder", 10);
            reminder.start();

            executor = new PriorityThreadPool(5, 128, 1L, TimeUnit.MILLISECONDS);
            adHandler = new Handler(ad.getLooper());
            nonUiHandler = new Handler(nonUi.getLooper());
            mainHandler = new Handler(Looper.getMainLooper());
            dbHandler = new Handler(db.getLooper());
            trHandler = new Handler(tr.getLooper());
            irHandler = new Handler(irt.getLooper());
            reminderHandler = new Handler(reminder.getLooper());
        }
    }

    /**
     * shutdown
     */
    public static void shutdown() {
        // Looper.quit drops pending messages, so queued and delayed tasks never run.
        if (adHandler != null) {
            adHandler.getLooper().quit();
        }
        if (nonUiHandler != null) {
            nonUiHandler.getLooper().quit();
        }
        if (dbHandler != null) {
            dbHandler.getLooper().quit();
        }
        if (executor != null) {
            executor.shutdown();
        }
        if (irHandler != null) {
            irHandler.getLooper().quit();
        }
        if (trHandler != null) {
            trHandler.getLooper().quit();
        }
        if (reminderHandler != null) {
            reminderHandler.getLooper().quit();
        }

        // Nulling the fields lets init build fresh threads on its next call.
        executor = null;
        nonUiHandler = null;
        adHandler = null;
        mainHandler = null;
        dbHandler = null;
        irHandler = null;
        trHandler = null;
        reminderHandler = null;

        initialized = false;
    }

    /**
     * if the caller is on main thread
     *
     * @return true or false
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * If the caller is on the db thread
     *
     * @return true or false
     */
    public static boolean isOnDbThread() {
        // Needs init first, because dbHandler is null before it.
        return (Looper.myLooper() != null && Looper.myLooper().equals(dbHandler.getLooper()));
    }

    /**
     * Remove pending posts of the runnable from the main thread.
     *
     * @param runnable The runnable to be removed.
     */
    public static void removeMainCallbacks(Runnable runnable) {
        // Posts are wrapped, so pass the Runnable returned by the post call. The original runnable
        // matches nothing.
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Remove pending posts of the runnable from the non-UI thread.
     *
     * @param runnable The runnable to be removed.
     */
    public static void removeNonUiCallbacks(Runnable runnable) {
        nonUiHandler.removeCallbacks(runnable);
    }


    /**
     * Remove pending posts of the runnable from the ad thread.
     *
     * @param runnable The runnable to be removed.
     */
    public static void removeAdCallbacks(Runnable runnable) {
        adHandler.removeCallbacks(runnable);
    }

    /**
     * This method submits a task to be executed on a background thread.
     *
     * @param tag
     * @param runnable The runnable to be executed.
     * @return A Future object which allows for cancellation, etc.
     * @param priority
     */
    public static final Future<?> submitTask(String tag, String name, int priority, Runnable runnable) {
        // The priority travels inside the wrapper, which the pool can order by.
        final Runnable run = new PriorityTimedRunnable(priority, runnable, name);
        // Runs inline and returns null, so callers must null-check the Future.
        if (runSynchronously) {
            run.run();
            return null;
        } else {
            return executor.submit(run);
        }
    }

    /**
     * "submitTask" with default priority 10.
     *
     * @param tag
     * @param runnable
     * @return
     */
    public static Future<?> submitTask(String tag, String name, Runnable runnable) {
        // Default priority is 10.
        return ThreadManager.submitTask(tag, name, 10, runnable);
    }

    /**
     * This method submits a task to be executed on a background thread after the given delay.
     *
     * @param tag
     * @param runnable The runnable to be executed.
     * @param delayMillis The delay in milliseconds.
     * @return A {@link Runnable}.
     */
    public static Runnable postNonUiDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        // The returned wrapper is the handle for removeNonUiCallbacks.
        final Runnable run = new TimedRunnable(runnable, name);
        if (runSynchronously) {
            run.run();
        } else {
            nonUiHandler.postDelayed(run, delayMillis);
        }
        return run;
    }

    public static Runnable postAdDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        final Runnable run = new AdTimedRunnable(runnable, name);
        if (runSynchronously) {
            run.run();
        } else {
            adHandler.postDelayed(run, delayMillis);
        }
        return run;
    }

    /**
     * Posted as given, without a wrapper, so the caller's own instance cancels it.
     */
    public static ReusableTimedRunnable postNonUiDelayed(ReusableTimedRunnable run, long delayMillis) {
        if (runSynchronously) {
            run.run();
        } else {
            nonUiHandler.postDelayed(run, delayMillis);
        }
        return run;
    }

    /**
     * Submit a task to be run on the Database thread
     *
     * @param tag
     * @param runnable The runnable to be executed.
     * @param delayMillis The delay in milliseconds.
     * @return The {@link Runnable}.
     */
    public static Runnable postDbDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        final Runnable run = new DbTimedRunnable(runnable, name);
        if (runSynchronously) {
            run.run();
        } else {
            dbHandler.postDelayed(run, delayMillis);
        }
        return run;
    }

    /**
     * Submit a task to be run on the Main/UI thread.
     *
     * @param tag
     * @param runnable The runnable to run.
     * @param delayMillis Number of milliseconds to wait before running it.
     * @return The properly wrapped runnable that will be used for this request.
     */
    public static Runnable postMainDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        final Runnable run = new UiTimedRunnable(runnable, name);
        if (runSynchronously) {
            run.run();
        } else {
            mainHandler.postDelayed(run, delayMillis);
        }
        return run;
    }

    /**
     * Submit a task to be run on the IR thread.
     *
     * @param tag
     * @param runnable The runnable to run.
     * @param delayMillis Number of milliseconds to wait before running it.
     */
    public static void postIrDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        // Runs unwrapped inline. Nothing is returned, so IR posts cannot be removed by callers.
        if (runSynchronously) {
            runnable.run();
        } else {
            irHandler.postDelayed(new IrTimedRunnable(runnable, name), delayMillis);
        }
    }

    /**
     * Submit a task to be run on the TR thread, creating the thread if needed.
     *
     * @param tag
     * @param runnable The runnable to run.
     * @param delayMillis Number of milliseconds to wait before running it
     */
    public static void postTrDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        // Lazily creates the tr thread under the class lock. This thread uses the default
        // priority, unlike the one made in init.
        Handler handler;
        synchronized (ThreadManager.class) {
            handler = trHandler;
            if (handler == null) {
                HandlerThread tr = new HandlerThread("tr");
                tr.start();
                handler = new Handler(tr.getLooper());
                trHandler = handler;
            }
        }

        // Posted outside the lock. The local handler is non-null here, because it was read or
        // set above.
        handler.postDelayed(new TrTimedRunnable(runnable, name), delayMillis);
    }

    /**
     * Needs init first, because reminderHandler is null before it.
     */
    public static Runnable postReminderDelayed(String tag, String name, Runnable runnable, long delayMillis) {
        ReminderTimedRunnable r = new ReminderTimedRunnable(runnable, name);
        reminderHandler.postDelayed(r, delayMillis);
        return r;
    }

    /**
     * Submit a task to be run on the Non-UI thread.
     *
     * @param tag
     * @param runnable The runnable to run.
     */
    public static Runnable postNonUi(String tag, String name, Runnable runnable) {
        // A delay of 0 still queues behind pending messages and does not run inline, unless
        // runSynchronously is set.
        return ThreadManager.postNonUiDelayed(tag, name, runnable, 0);
    }

    /**
     * Submit a task to the database thread.
     *
     * @param tag
     * @param runnable The code to run.
     */
    public static Runnable postDb(String tag, String name, Runnable runnable) {
        return ThreadManager.postDbDelayed(tag, name, runnable, 0);
    }

    /**
     * Submit a ui task to be run.
     *
     * @param tag
     * @param runnable The runnable to run.
     */
    public static Runnable postMain(String tag, String name, Runnable runnable) {
        return ThreadManager.postMainDelayed(tag, name, runnable, 0);
    }

    /**
     * Submit a task to the IR thread.
     *
     * @param tag
     * @param runnable The runnable to run.
     */
    public static void postIr(String tag, String name, Runnable runnable) {
        ThreadManager.postIrDelayed(tag, name, runnable, 0);
    }

    /**
     * Submit a task to the TR thread
     *
     * @param tag
     * @param runnable The runnable to run.
     */
    public static void postTr(String tag, String name, Runnable runnable) {
        ThreadManager.postTrDelayed(tag, name, runnable, 0);
    }

    /**
     * Submit a task to the reminder thread
     *
     * @param tag
     * @param runnable The runnable to run.
     */
    public static Runnable postReminder(String tag, String name, Runnable runnable) {
        return ThreadManager.postReminderDelayed(tag, name, runnable, 0);
    }

}
