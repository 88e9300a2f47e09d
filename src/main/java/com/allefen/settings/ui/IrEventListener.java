package com.allefen.settings.ui;

import com.allefen.util.EventListener;
import com.allefen.util.ThreadManager;

/**
 * Learning events for IrLearningFragment: a learned code (14) is stored and enables the test
 * button; a timeout (15) or error (17) shows the learning failed dialog. Others are ignored.
 */
class IrEventListener extends EventListener {

    final IrLearningFragment fragment;

    IrEventListener(IrLearningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(int eventType, Object froms, Object... args) {
        switch (eventType) {
            case 14:
                int[] ir = (int[]) args[2];
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ir.length; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(ir[i]);
                }
                ThreadManager.postMain(IrLearningFragment.TAG, "learned code",
                        new CodeLearnedRunnable(fragment, String.valueOf((Integer) args[1]), sb.toString()));
                break;
            case 15:
            case 17:
                ThreadManager.postMain(IrLearningFragment.TAG, "learn failed dialog", new LearnFailedRunnable(fragment));
                break;
            default:
                break;
        }
    }
}
