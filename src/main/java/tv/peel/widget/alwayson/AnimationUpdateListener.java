package tv.peel.widget.alwayson;

import android.animation.ValueAnimator;

/**
 * Grows or shrinks the panel window to the animated height.
 */
final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (AlwaysOnWidget.windowManager != null && AlwaysOnWidget.notificationView != null
                && AlwaysOnWidget.notificationParams != null && AlwaysOnWidget.notificationView.getWindowToken() != null) {
            AlwaysOnWidget.notificationParams.height = (Integer) animation.getAnimatedValue();
            AlwaysOnWidget.windowManager.updateViewLayout(AlwaysOnWidget.notificationView, AlwaysOnWidget.notificationParams);
        }
    }
}
