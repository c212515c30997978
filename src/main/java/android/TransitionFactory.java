package android;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

/**
 * Own type in the place of Glide's TransitionFactory (whose method is build): gives the
 * transition for a resource by where it came from and whether it is the first.
 */
public interface TransitionFactory<R> {
    Transition<R> buildTransition(DataSource dataSource, boolean isFirstResource);
}
