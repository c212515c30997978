package android;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.bumptech.glide.request.transition.Transition;

/**
 * Own type in the place of Glide's ViewTransition (package-private constructor there): starts an
 * animation on the target's view when the resource arrives, and lets the target set it.
 */
public class AnimationTransition<R> implements Transition<R> {
    private final AnimationFactory animationFactory;

    public AnimationTransition(AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public boolean transition(R current, ViewAdapter adapter) {
        View view = adapter.getView();
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(animationFactory.createAnimation(view.getContext()));
        }
        return false;
    }

    public interface AnimationFactory {
        Animation createAnimation(Context context);
    }
}
