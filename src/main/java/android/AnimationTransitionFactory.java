/*
 * Builds Glide transitions that play an Android view animation, taken from an
 * AnimationTransition.AnimationFactory that either hands back one supplied Animation or inflates
 * one from a resource id with AnimationUtils. buildTransition skips animation for memory-cache
 * results and for any resource after the first. Otherwise it returns one AnimationTransition,
 * created lazily and then reused.
 */
package android;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;

public class AnimationTransitionFactory<R> implements TransitionFactory<R> {
    public final AnimationTransition.AnimationFactory animationFactory;
    /**
     * Created on the first buildTransition call that needs an animation, then returned by every
     * later such call.
     */
    public Transition<R> transition;

    public AnimationTransitionFactory(Animation animation) {
        this(new AnimationInstanceFactory(animation));
    }

    public AnimationTransitionFactory(int animationId) {
        this(new AnimationResourceFactory(animationId));
    }

    public AnimationTransitionFactory(AnimationTransition.AnimationFactory animationFactory) {
        this.animationFactory = animationFactory;
    }

    @Override
    public Transition<R> buildTransition(DataSource dataSource, boolean isFirstResource) {
        // Example: a first resource delivered from MEMORY_CACHE still gets NoTransition, as does a
        // second resource loaded from any source.
        if (dataSource == DataSource.MEMORY_CACHE || !isFirstResource) {
            return NoTransition.get();
        } else {
            if (transition == null) {
                transition = new AnimationTransition<R>(animationFactory);
            }

            return transition;
        }
    }

    public static class AnimationInstanceFactory implements AnimationTransition.AnimationFactory {
        public final Animation animation;

        public AnimationInstanceFactory(Animation animation) {
            this.animation = animation;
        }

        @Override
        public Animation createAnimation(Context context) {
            // Returns the same Animation object on every call, whatever context is passed.
            return this.animation;
        }
    }

    public static class AnimationResourceFactory implements AnimationTransition.AnimationFactory {
        public final int animationId;

        public AnimationResourceFactory(int animationId) {
            this.animationId = animationId;
        }

        @Override
        public Animation createAnimation(Context context) {
            // Inflates a new Animation from the resource id on each call, using the given context.
            return AnimationUtils.loadAnimation(context, this.animationId);
        }
    }
}
