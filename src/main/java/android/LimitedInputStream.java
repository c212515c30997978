/*
 * Wraps a stream so that, after mark, reads and skips stop once the mark's read limit is used up.
 * limit holds the bytes still allowed, and UNSET_LIMIT means no cap. mark sets it, each read or
 * skip subtracts what was consumed, and reset removes the cap. Example: after mark(10), reading
 * four bytes leaves 6, read(buf, 0, 8) asks the delegate for only 6, and the next read returns
 * EOF.
 */
package android;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    public static final int UNSET_LIMIT = Integer.MIN_VALUE;
    public static final int EOF = -1;
    public int limit = UNSET_LIMIT;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    private long getAllowedCount(long byteCount) {
        // An exhausted limit maps to EOF, so single-byte and array reads return -1 and skip
        // returns 0.
        if (limit == 0) {
            return EOF;
        } else if ((limit != UNSET_LIMIT) && (byteCount > limit)) {
            return limit;
        } else {
            return byteCount;
        }
    }

    private void updateCount(long byteCount) {
        // A delegate read that returned -1 leaves the remaining count unchanged.
        if ((limit != UNSET_LIMIT) && (byteCount != EOF)) {
            limit -= byteCount;
        }
    }

    @Override
    public int available() throws IOException {
        return limit == UNSET_LIMIT ? in.available() : Math.min(limit, in.available());
    }

    @Override
    public synchronized void mark(int readlimit) {
        in.mark(readlimit);
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (getAllowedCount(1) == EOF) {
            return EOF;
        }
        int result = in.read();
        updateCount(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        in.reset();
        limit = UNSET_LIMIT;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long allowedCount = getAllowedCount(byteCount);
        if (allowedCount == EOF) {
            return 0;
        }
        long result = in.skip(allowedCount);
        updateCount(result);
        return result;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int allowedCount = (int) getAllowedCount(byteCount);
        if (allowedCount == EOF) {
            return EOF;
        }
        int read = in.read(buffer, byteOffset, allowedCount);
        updateCount(read);
        return read;
    }
}
