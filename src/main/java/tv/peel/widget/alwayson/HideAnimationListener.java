package tv.peel.widget.alwayson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the panel window once it has closed.
 */
final class HideAnimationListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        if (AlwaysOnWidget.notificationView != null) {
            AlwaysOnWidget.notificationView.setVisibility(View.GONE);
        }
    }
}
