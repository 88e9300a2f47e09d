package com.allefen.util;

/**
 * A callback for async actions. The generic type parameter specifies the Result Object. Once {@link #complete} is called, run() is posted
 * according to the mode.
 */
public abstract class AsyncCallback<T> implements Runnable {

    /**
     * TAG for debugging
     */
    static final String TAG = AsyncCallback.class.getName();

    /**
     * As posted; can have any meaning the caller needs.
     */
    public boolean success;

    /**
     * Set the result you want the target to have
     */
    public T result;

    /**
     * A message descriptor, or null.
     */
    public String message;

    /**
     * The post mode: 0 non-UI, 1 UI thread, 2 TR queue; anything else is logged and posted to non-UI
     */
    public int mode;

    /**
     * Create a callback with a post mode
     * 
     * @param mode post mode to use
     */
    public AsyncCallback(final int mode) {
        this.mode = mode;
    }

    /**
     * Create a callback with the default (non-UI) post mode
     */
    public AsyncCallback() {
        mode = 0;
    }

    @Override
    public void run() {
        // Subclasses override run to read success, result and message; the default only logs an
        // error.
        Logger2.error(TAG, "run not implemented!");
    }

    /**
     * Post the callback according to the mode
     */
    private void postComplete() {

        // Runs through CallbackRunner, so an exception from run is logged instead of escaping into
        // the posting thread.
        final CallbackRunner t = new CallbackRunner(this, this);

        switch (mode) {
            case 1:
                ThreadManager.postMain(TAG, "OnComplete", t);
                break;
            case 2:
                ThreadManager.postTr(TAG, "OnComplete", t);
                break;
            // An unknown mode such as 5 is logged and then falls through to the non-UI post.
            default:
                Logger2.error(TAG, TAG, new RuntimeException("UNRECOGNIZED OnComplete mode " + mode + " posting to NUI"));
                // falls through to the non-UI post
            case 0:
                ThreadManager.postNonUi(TAG, "OnComplete", t);
                break;
        }

    }

    /**
     * Invoke the callback
     * 
     * @param isSuccess true, if the reason for invocation was a success
     * @param result the result object, perhaps for chaining or re-usability
     * @param message a message descriptor, <code>null</code> if none
     * @see mode to see where run will be called from
     */
    public void complete(final boolean isSuccess, final T result, final String message) {

        // The same object is posted each time, so a second complete before run executes overwrites
        // these values for both deliveries.
        this.success = isSuccess;
        this.result = result;
        this.message = message;

        postComplete();
    }
}
