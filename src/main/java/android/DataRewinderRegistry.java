/*
 * Maps data classes to DataRewinder factories and builds a rewinder for a given data object.
 * Lookup tries the object's exact class, then any registered factory whose data class is a
 * supertype. It finally falls back to a factory whose rewinder hands back the same object. All
 * access to the map is synchronized on the registry.
 */
package android;

import android.support.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class DataRewinderRegistry {
    @SuppressWarnings("rawtypes")
    public static final DataRewinder.RewinderFactory<?> EMPTY_FACTORY = new DataRewinder.RewinderFactory<Object>() {
        @NonNull
        @Override
        public DataRewinder<Object> build(@NonNull Object data) {
            return new DirectRewinder(data);
        }

        @NonNull
        @Override
        public Class<Object> dataClass() {
            // register calls dataClass(), so registering this fallback factory would throw.
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    public final Map<Class<?>, DataRewinder.RewinderFactory<?>> factories = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    @NonNull
    public synchronized <T> DataRewinder<T> getRewinder(@NonNull T data) {
        Preconditions.checkNotNull(data);
        DataRewinder.RewinderFactory<?> result = factories.get(data.getClass());
        if (result == null) {
            // HashMap iteration order decides which of several matching supertype factories wins.
            for (DataRewinder.RewinderFactory<?> factory : factories.values()) {
                if (factory.dataClass().isAssignableFrom(data.getClass())) {
                    result = factory;
                    break;
                }
            }
        }
        if (result == null) {
            result = EMPTY_FACTORY;
        }
        return ((DataRewinder.RewinderFactory<T>) result).build(data);
    }

    public synchronized void register(@NonNull DataRewinder.RewinderFactory<?> factory) {
        // A later factory for the same data class replaces the earlier one.
        factories.put(factory.dataClass(), factory);
    }

    public static final class DirectRewinder implements DataRewinder<Object> {
        public final Object data;

        public DirectRewinder(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object rewind() {
            return data;
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }
    }
}
