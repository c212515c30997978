/*
 * Builds an EngineKey from a load's model, signature, target size, transformations, resource and
 * transcode classes and options, passing every argument through unchanged.
 */
package android;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;

import java.util.Map;

@SuppressWarnings("rawtypes")
public class EngineKeyFactory {
    public EngineKey create(
            Object model,
            Key signature,
            int width,
            int height,
            Map<Class<?>, Transformation<?>> transformations,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            Options options) {
        return new EngineKey(
                model,
                signature,
                width,
                height,
                transformations,
                resourceClass,
                transcodeClass,
                options);
    }
}
