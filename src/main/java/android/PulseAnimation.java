package android;

import android.animation.ValueAnimator;

/**
 * The VIP dialog's pulse: a repeating animator that SuperUser configures and cancels.
 */
public class PulseAnimation extends ValueAnimator {
}
