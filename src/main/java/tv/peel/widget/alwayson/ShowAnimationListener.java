package tv.peel.widget.alwayson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the remote once the panel has opened.
 */
final class ShowAnimationListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        if (AlwaysOnWidget.innerLayout != null) {
            AlwaysOnWidget.innerLayout.setVisibility(View.VISIBLE);
        }
    }
}
