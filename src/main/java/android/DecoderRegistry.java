/*
 * Keeps ResourceDecoder entries grouped into named buckets. It answers which decoders, or which
 * resource classes, can turn a given data class into a given resource class. Buckets are searched
 * in bucketOrder, and each bucket in list order, so both the bucket order and append versus
 * prepend decide which decoder is tried first. Both queries return new lists, and every public
 * method is synchronized on the registry.
 */
package android;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecoderRegistry {
    public final List<String> bucketOrder = new ArrayList<>();
    public final Map<String, List<Entry<?, ?>>> decodersByBucket = new HashMap<>();

    @NonNull
    private synchronized List<Entry<?, ?>> getOrAddEntryList(@NonNull String bucket) {
        // A new bucket joins the end of the search order the first time a decoder is added to it.
        if (!bucketOrder.contains(bucket)) {
            bucketOrder.add(bucket);
        }
        List<Entry<?, ?>> entries = decodersByBucket.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            decodersByBucket.put(bucket, entries);
        }
        return entries;
    }

    public synchronized <T, R> void append(@NonNull String bucket, @NonNull ResourceDecoder<T, R> decoder,
                                           @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        Entry<T, R> entry = new Entry<>(dataClass, resourceClass, decoder);
        getOrAddEntryList(bucket).add(entry);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getDecoders(@NonNull Class<T> dataClass,
                                                                @NonNull Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String bucket : bucketOrder) {
            List<Entry<?, ?>> entries = decodersByBucket.get(bucket);
            // setBucketOrder can list buckets that never received a decoder, so a bucket name may
            // have no entry list.
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                if (entry.matches(dataClass, resourceClass)) {
                    result.add((ResourceDecoder<T, R>) entry.decoder);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> dataClass,
                                                                 @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucket : bucketOrder) {
            List<Entry<?, ?>> entries = decodersByBucket.get(bucket);
            if (entries == null) {
                continue;
            }
            for (Entry<?, ?> entry : entries) {
                // Each resource class is listed once, at the position of its first matching entry.
                if (entry.matches(dataClass, resourceClass)
                        && !result.contains((Class<R>)entry.resourceClass)) {
                    result.add((Class<R>)entry.resourceClass);
                }
            }
        }
        return result;
    }

    public synchronized <T, R> void prepend(@NonNull String bucket, @NonNull ResourceDecoder<T, R> decoder,
                                            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        Entry<T, R> entry = new Entry<>(dataClass, resourceClass, decoder);
        // Inserting at index 0 makes this decoder the first one tried in its bucket, ahead of
        // earlier appends and prepends.
        getOrAddEntryList(bucket).add(0, entry);
    }

    /**
     * Sets the order in which buckets should be searched. Buckets that were known before but are
     * not in the list are kept after the given ones, in their previous order.
     *
     * @param buckets A list of buckets representing the search order.
     */
    public synchronized void setBucketOrder(@NonNull List<String> buckets) {
        // Example: with the order [a, b, c] and a new list [c, x], the result is [c, x, a, b].
        List<String> previousBuckets = new ArrayList<>(bucketOrder);
        bucketOrder.clear();
        bucketOrder.addAll(buckets);
        for (String previousBucket : previousBuckets) {
            if (!buckets.contains(previousBucket)) {
                // Keep any previous buckets that aren't in the new list, otherwise they'll be dropped
                // from consideration.
                bucketOrder.add(previousBucket);
            }
        }
    }

    /** A class for associating the types of a registered decoder. */
    public static class Entry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> decoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull Class<R> resourceClass,
                     ResourceDecoder<T, R> decoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.decoder = decoder;
        }

        /**
         * Matches when the registered data class is the requested one or a supertype of it, and
         * the registered resource class is the requested one or a subtype. For example, an entry
         * from InputStream to Bitmap matches a request from FileInputStream to Object.
         */
        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
