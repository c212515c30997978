/*
 * Lets a decoder re-read a ByteBuffer from its start by resetting the buffer's position. The
 * nested factory wraps each given buffer and reports ByteBuffer as its data class.
 */
package android;

import android.support.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Rewinds {@link ByteBuffer ByteBuffers}.
 */
public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Returns the same buffer object, not a copy, after moving its position to 0. The limit is
     * unchanged, so bytes past it stay unreadable.
     */
    @NonNull
    @Override
    public ByteBuffer rewind() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {
        // Do nothing.
    }

    /**
     * Factory for producing {@link ByteBufferRewinder}s from {@link ByteBuffer ByteBuffers}.
     */
    public static class ByteBufferRewinderFactory implements DataRewinder.RewinderFactory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> dataClass() {
            return ByteBuffer.class;
        }
    }
}
