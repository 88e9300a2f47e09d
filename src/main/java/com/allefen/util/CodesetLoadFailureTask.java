/*
 * Posted by CodesetLoadTask when the codeset fetch fails; it hides the activity's indeterminate
 * progress indicator and logs the loader's message and result.
 */
package com.allefen.util;

class CodesetLoadFailureTask implements Runnable {

    final CodesetLoadTask loader;

    CodesetLoadFailureTask(CodesetLoadTask task) {
        this.loader = task;
    }

    @Override
    public void run() {
        loader.activity.setProgressBarIndeterminateVisibility(false);
        Logger2.error(CastHelper.TAG, "getAllIrCodesByCodesetid: codesetid: 691176 failed!\n" + loader.message + "\n"
                + String.valueOf(loader.result));
    }

}
