/*
 * Holds ResourceTranscoder registrations in insertion order and picks one for a source and target
 * class pair. When the target is already a supertype of the source, it uses the identity
 * transcoder from IdentityTransformation without any lookup. Otherwise the first matching entry
 * wins. All methods are synchronized on the registry.
 */
package android;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    @SuppressWarnings("rawtypes")
    public final List<Entry<?, ?>> entries = new ArrayList<>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    @NonNull
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> dataClass,
                                                                      @NonNull Class<R> resourceClass) {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTransformation.get();
        }
        for (Entry<?, ?> entry : entries) {
            if (entry.matches(dataClass, resourceClass)) {
                // Entries are scanned in registration order, so an earlier, broader registration
                // shadows a later, more specific one.
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }

        // A pair with no match ends in an exception, not a null result.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        if (resourceClass.isAssignableFrom(dataClass)) {
            transcodeClasses.add(resourceClass);
            return transcodeClasses;
        }
        for (Entry<?, ?> entry : entries) {
            if (entry.matches(dataClass, resourceClass)) {
                // The requested class is added once for each matching entry, so the list can hold
                // it more than once. An empty list means no transcoder applies.
                transcodeClasses.add(resourceClass);
            }
        }
        return transcodeClasses;
    }

    public synchronized <Z, R> void register(
            @NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass,
            @NonNull ResourceTranscoder<Z, R> transcoder) {
        entries.add(new Entry<>(dataClass, transcodeClass, transcoder));
    }

    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(@NonNull Class<Z> dataClass, @NonNull Class<R> transcodeClass,
              @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        public boolean matches(
                @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Example: an entry from Bitmap to BitmapDrawable matches a request from Bitmap to
            // Drawable, since Drawable is a supertype of BitmapDrawable.
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(transcodeClass);
        }
    }
}
