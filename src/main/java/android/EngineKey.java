/*
 * Keeps the eight parts of a load request as given. equals compares them field by field, and
 * hashCode mixes them with a multiply-by-31 chain, so keys built from equal parts find the same
 * cache entry. Every part is expected to be non-null, since both methods call into each field
 * directly.
 */
package android;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

/**
 * Own type in the place of Glide's EngineKey (package-private there): the in-memory cache key
 * that EngineKeyFactory builds; equal when all its parts are equal.
 */
@SuppressWarnings("rawtypes")
public class EngineKey {
    private final Object model;
    private final Key signature;
    private final int width;
    private final int height;
    /**
     * Compared with Map.equals, so two maps with equal entries match whatever their map class or
     * insertion order.
     */
    private final Map<Class<?>, Transformation<?>> transformations;
    private final Class<?> resourceClass;
    private final Class<?> transcodeClass;
    private final Options options;

    public EngineKey(Object model, Key signature, int width, int height,
            Map<Class<?>, Transformation<?>> transformations, Class<?> resourceClass,
            Class<?> transcodeClass, Options options) {
        this.model = model;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformations = transformations;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof EngineKey)) return false;
        EngineKey other = (EngineKey) o;
        return model.equals(other.model) && signature.equals(other.signature)
                && height == other.height && width == other.width
                && transformations.equals(other.transformations)
                && resourceClass.equals(other.resourceClass)
                && transcodeClass.equals(other.transcodeClass)
                && options.equals(other.options);
    }

    @Override
    public int hashCode() {
        // With model hash 1 and signature hash 2, the first two steps give 31 * 1 + 2 = 33; each
        // later field multiplies the running value by 31 and adds its own hash.
        int hash = model.hashCode();
        hash = 31 * hash + signature.hashCode();
        hash = 31 * hash + width;
        hash = 31 * hash + height;
        hash = 31 * hash + transformations.hashCode();
        hash = 31 * hash + resourceClass.hashCode();
        hash = 31 * hash + transcodeClass.hashCode();
        hash = 31 * hash + options.hashCode();
        return hash;
    }
}
