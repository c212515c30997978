package android;

import android.support.annotation.NonNull;

/**
 * Own type in the place of Glide's DataRewinder (whose members are rewindAndGet and Factory):
 * rewinds a data object so it can be read again, as ByteBufferRewinder and DataRewinderRegistry
 * use it.
 */
public interface DataRewinder<T> {

    @NonNull
    T rewind();

    void cleanup();

    interface RewinderFactory<T> {
        @NonNull
        DataRewinder<T> build(@NonNull T data);

        @NonNull
        Class<T> dataClass();
    }
}
