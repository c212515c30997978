/*
 * Collects the settings for a GifDrawable through chained calls and builds it in one step. Each
 * from() overload wraps its argument in a matching InputSource and replaces any earlier source, so
 * the last call wins; the option setters only change fields that build() reads when it runs. Every
 * setter returns getSelf(), which a subclass implements to return itself, so chains keep the
 * subclass type.
 */
package android;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifOptions;
import pl.droidsonroids.gif.InputSource;
import pl.droidsonroids.gif.annotations.Beta;

public abstract class GifRequestBuilder<T extends GifRequestBuilder<T>> {
    /**
     * Defaults are rendering on and a fresh GifOptions; oldDrawable and executor start null and
     * are passed to the drawable as they are.
     */
    public boolean renderEnabled = true;
    public GifOptions filterOptions = new GifOptions();
    public GifDrawable oldDrawable;
    public ScheduledThreadPoolExecutor executor;
    public InputSource source;

    public abstract T getSelf();

    /**
     * Reads the fields at call time. Throws NullPointerException when no from() was called, while
     * oldDrawable and executor may still be null.
     */
    public GifDrawable build() throws IOException {
        InputSource current = source;
        if (current == null) {
            throw new NullPointerException("Source is not set");
        }
        // The empty braces create an anonymous subclass with no overrides, so the result behaves
        // as a plain GifDrawable.
        return new GifDrawable(current, oldDrawable, executor, renderEnabled, filterOptions) { };
    }

    /**
     * Source setters
     */
    public T from(ContentResolver contentResolver, Uri uri) {
        source = new InputSource.UriSource(contentResolver, uri);
        return getSelf();
    }

    public T from(AssetFileDescriptor assetFileDescriptor) {
        source = new InputSource.AssetFileDescriptorSource(assetFileDescriptor);
        return getSelf();
    }

    public T from(AssetManager assetManager, String assetName) {
        source = new InputSource.AssetSource(assetManager, assetName);
        return getSelf();
    }

    public T from(Resources resources, int id) {
        source = new InputSource.ResourcesSource(resources, id);
        return getSelf();
    }

    public T from(File file) {
        source = new InputSource.FileSource(file);
        return getSelf();
    }

    public T from(FileDescriptor fileDescriptor) {
        source = new InputSource.FileDescriptorSource(fileDescriptor);
        return getSelf();
    }

    public T from(InputStream inputStream) {
        source = new InputSource.InputStreamSource(inputStream);
        return getSelf();
    }

    /**
     * A path string and a File both build InputSource.FileSource.
     */
    public T from(String filePath) {
        source = new InputSource.FileSource(filePath);
        return getSelf();
    }

    public T from(ByteBuffer byteBuffer) {
        source = new InputSource.DirectByteBufferSource(byteBuffer);
        return getSelf();
    }

    public T from(byte[] dataArray) {
        source = new InputSource.ByteArraySource(dataArray);
        return getSelf();
    }

    /**
     * Options getters
     */
    public ScheduledThreadPoolExecutor getExecutor() {
        // These getters return the stored objects themselves, so changing the returned GifOptions
        // changes what build() uses.
        return executor;
    }

    public InputSource getSource() {
        return source;
    }

    public GifDrawable getOldDrawable() {
        return oldDrawable;
    }

    public GifOptions getFilterOptions() {
        return filterOptions;
    }

    public boolean getRenderEnabled() {
        return renderEnabled;
    }

    /**
     * General options
     */
    @Beta
    public T setFilterOptions(@Nullable GifOptions filterOptions) {
        // The library's copy into the existing instance (GifOptions.setFrom) is package-private, so
        // the given options are taken as they are; null gives the default options.
        this.filterOptions = filterOptions != null ? filterOptions : new GifOptions();
        return getSelf();
    }

    public T setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
        return getSelf();
    }

    public T setInSampleSize(@IntRange(from = 1L, to = 65535L) int sampleSize) {
        // Writes into the current GifOptions object, so after setFilterOptions with a caller's
        // instance that instance changes too; a later setFilterOptions replaces the object and
        // discards this sample size.
        this.filterOptions.setInSampleSize(sampleSize);

        return getSelf();
    }

    public T enableRendering(boolean enabled) {
        return setRenderEnabled(enabled);
    }

    /**
     * Advanced configuration
     */
    public T setExecutor(ScheduledThreadPoolExecutor executor) {
        this.executor = executor;
        return getSelf();
    }

    public T setThreadPoolSize(int size) {
        // Makes a new pool on each call with size as its core pool size, replacing one given to
        // setExecutor.
        this.executor = new ScheduledThreadPoolExecutor(size);
        return getSelf();
    }

    public T setOldDrawable(GifDrawable oldDrawable) {
        this.oldDrawable = oldDrawable;
        return getSelf();
    }
}
