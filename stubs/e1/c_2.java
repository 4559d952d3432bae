package e1;

import android.animation.TimeInterpolator;

/** Stand-in for a shrunk AndroidX linear interpolator. */
public final class c_2 implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
