/*
 * Keeps an ordered, synchronized list of encoders keyed by resource class. Lookups scan from the
 * front and return the first encoder whose class accepts the requested one, so registration order
 * sets priority.
 */
package android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of
 * ResourceEncoders, looked up by resource class.
 */
public class EncoderRegistry {
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void append(@NonNull Class<Z> resourceClass,
        @NonNull ResourceEncoder<Z> encoder) {
        entries.add(new EncoderEntry<>(resourceClass, encoder));
    }

    /**
     * Puts the entry first, so it wins over every earlier registration that also accepts the same
     * class.
     */
    public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass,
        @NonNull ResourceEncoder<Z> encoder) {
        entries.add(0, new EncoderEntry<>(resourceClass, encoder));
    }

    /**
     * Returns null when no entry matches. With entries for Object then Bitmap, a Bitmap lookup
     * gets the Object encoder because it is found first.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry<?> entry = entries.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        /**
         * True for the entry's own class and for any subclass or implementer of it.
         */
        public boolean handles(@NonNull Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
