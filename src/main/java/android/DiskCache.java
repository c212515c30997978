/*
 * Declares a key-addressed file cache with get, put through a filter callback, delete and clear,
 * plus a factory whose build may return null.
 */
package android;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {
    @Nullable
    File get(Key key);

    void put(Key key, DiskCache.DiskCacheFilter filter);

    void delete(Key key);

    void clear();

    interface DiskCacheFilter {
        boolean accept(@NonNull File file);
    }

    interface DiskCacheFactory {
        String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";

        /**
         * 250 * 1024 * 1024 = 262,144,000 bytes.
         */
        int MAX_SIZE = 250 * 1024 * 1024;

        @Nullable
        DiskCache build();
    }
}
