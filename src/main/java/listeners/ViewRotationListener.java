package listeners;

import android.animation.ValueAnimator;

import melletix.neonlightwatch.neonsignwatchfaces.customviews.NeonWatchView;

/** Redraws the preview on every animation frame, so its hands and time keep moving. */
public final class ViewRotationListener implements ValueAnimator.AnimatorUpdateListener {
    public final NeonWatchView view;

    public ViewRotationListener(NeonWatchView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
