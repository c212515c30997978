package android;

import com.bumptech.glide.load.Key;

import java.io.File;

/**
 * A simple null or empty {@link DiskCache} that does not cache any
 * content.
 */
public class NullDiskCache implements DiskCache {
    /**
     * Always returns null, so every lookup is a miss.
     */
    @Override
    public File get(Key key) {
        // Do nothing.
        return null;
    }

    /**
     * The writer is never invoked, so nothing is stored.
     */
    @Override
    public void put(Key key, DiskCache.DiskCacheFilter writer) {
        // Do nothing.
    }

    @Override
    public void delete(Key key) {
        // Do nothing.
    }

    @Override
    public void clear() {
        // Do nothing.
    }

    /** Factory for creating {@link NullDiskCache}s. */
    public static final class NullDiskCacheFactory implements DiskCache.DiskCacheFactory {
        /**
         * Each call returns a new, stateless instance.
         */
        @Override
        public DiskCache build() {
            return new NullDiskCache();
        }
    }
}
