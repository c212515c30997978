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

import pl.droidsonroids.gif.annotations.Beta;

/**
 * Self-typed builder: subclasses return themselves from getSelf, so chained setters keep the
 * subclass type.
 */
public abstract class GifRequestBuilder<T extends GifRequestBuilder<T>> {
    public boolean renderEnabled = true;
    public nj filterOptions = new nj();
    public kj options;
    public ScheduledThreadPoolExecutor executor;
    public rj source;

    public abstract T getSelf();

    /**
     * Reads the fields at call time. Throws NullPointerException when no from() was called, while
     * options and executor may still be null.
     */
    public kj build() throws IOException {
        rj current = source;
        if (current == null) {
            throw new NullPointerException("Source is not set");
        }
        return current.a(options, executor, renderEnabled, filterOptions);
    }

    /**
     * Source setters
     */
    public T from(ContentResolver contentResolver, Uri uri) {
        // Each from() replaces the previous source, so only the last call counts.
        source = new rj.j(contentResolver, uri);
        return getSelf();
    }

    public T from(AssetFileDescriptor assetFileDescriptor) {
        source = new rj.b(assetFileDescriptor);
        return getSelf();
    }

    public T from(AssetManager assetManager, String assetName) {
        source = new rj.c(assetManager, assetName);
        return getSelf();
    }

    public T from(Resources resources, int id) {
        source = new rj.i(resources, id);
        return getSelf();
    }

    public T from(File file) {
        source = new rj.g(file);
        return getSelf();
    }

    public T from(FileDescriptor fileDescriptor) {
        source = new rj.f(fileDescriptor);
        return getSelf();
    }

    public T from(InputStream inputStream) {
        source = new rj.h(inputStream);
        return getSelf();
    }

    /**
     * A path string and a File both build rj.g.
     */
    public T from(String filePath) {
        source = new rj.g(filePath);
        return getSelf();
    }

    public T from(ByteBuffer byteBuffer) {
        source = new rj.e(byteBuffer);
        return getSelf();
    }

    public T from(byte[] dataArray) {
        source = new rj.d(dataArray);
        return getSelf();
    }

    /**
     * Options getters
     */
    public ScheduledThreadPoolExecutor getExecutor() {
        return executor;
    }

    public rj getSource() {
        return source;
    }

    public kj getOptions() {
        return options;
    }

    public nj getFilterOptions() {
        return filterOptions;
    }

    public boolean getRenderEnabled() {
        return renderEnabled;
    }

    /**
     * General options
     */
    @Beta
    public T setFilterOptions(@Nullable nj filterOptions) {
        // Passes the argument to the existing filterOptions, so the field keeps the same instance.
        this.filterOptions.b(filterOptions);
        return getSelf();
    }

    public T setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
        return getSelf();
    }

    /**
     * sampleSize must be from 1 to 65535, as the annotation states.
     */
    public T setInSampleSize(@IntRange(from = 1L, to = 65535L) int sampleSize) {
        this.filterOptions.d(sampleSize);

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
        // Builds a new executor on every call. It replaces any previous one, including one set
        // with setExecutor, without shutting it down.
        this.executor = new ScheduledThreadPoolExecutor(size);
        return getSelf();
    }

    public T setOptions(kj options) {
        this.options = options;
        return getSelf();
    }
}
