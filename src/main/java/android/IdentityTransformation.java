package android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * ResourceTranscoder which does nothing and returns the original, unmodified
 * {@link Resource}.
 *
 * @param <Z> The type of the resource's data.
 */
public class IdentityTransformation<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * Holds no state, so one shared instance serves every Z and the unchecked cast in get is
     * sound.
     */
    public static final IdentityTransformation<?> instance = new IdentityTransformation<>();

    /**
     * Returns an ResourceTranscoder which does nothing and returns the original,
     * unmodified {@link Resource}.
     */
    @SuppressWarnings("unchecked")
    public static <Z> ResourceTranscoder<Z, Z> get() {
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Nullable
    @Override
    public Resource<Z> transform(@NonNull Resource<Z> resource, @NonNull Options options) {
        // Returns the very same resource object, not a copy.
        return resource;
    }
}
