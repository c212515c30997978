package android;

import android.support.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Passes the first two bytes of the wrapped stream through, then inserts an EXIF APP1 segment
 * carrying the given orientation, followed by the rest of the wrapped stream.
 */
public final class EofPaddedInputStream extends FilterInputStream {
    /**
     * 29 bytes, inserted right after the first two bytes of the wrapped stream. The orientation
     * byte given to the constructor completes the tag value.
     */
    public static final byte[] EXIF_HEADER = new byte[]{
        (byte) 0xFF, (byte) 0xE1, // This segment is a APP1 segment.
        (byte) 0x00, (byte) 0x1C, // The length of the APP1 EXIF header and this 2 byte length is 28 bytes.
        'E', 'x', 'i', 'f', '\0', '\0', // Header.
        'M', 'M', // TIFF header, big endian
        '\0', '\0', '\0', '\0', '\0', '\b', // offset to the FIRST IFD
        '\0', '\1', // 1 tag in the IFD
        '\1', '\22', // Orientation is tag 0x0112
        '\0', '\2', // Short
        '\0', '\0', '\0', '\1', // one component long
        '\0' // high byte of the value; the orientation byte follows
    };

    public static final int EXIF_HEADER_LENGTH = EXIF_HEADER.length;
    public static final int EXIF_HEADER_OFFSET = 2;
    /**
     * Stream offset of the orientation byte: 2 passed-through bytes plus 29 header bytes gives 31.
     */
    public static final int ORIENTATION_OFFSET = EXIF_HEADER_LENGTH + EXIF_HEADER_OFFSET;

    public final byte orientation;
    /**
     * Counts every byte handed out or skipped, inserted ones included. Its value decides which
     * source serves the next read.
     */
    public int position;

    public EofPaddedInputStream(InputStream in, int orientation) {
        super(in);

        // Only -1 through 8 are accepted; anything else throws before the stream is used.
        if ((orientation < -1 || orientation > 8)) {
            throw new IllegalArgumentException(StringHelper.concat("Cannot add invalid orientation: ", orientation));
        }
        this.orientation = (byte) orientation;
    }

    /**
     * Marking is refused because position cannot be rewound together with the wrapped stream.
     */
    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public void mark(int readLimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reset() throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = super.skip(byteCount);
        if (skipped > 0) {
            position += skipped;
        }
        return skipped;
    }

    /**
     * A single call never crosses a region boundary, so it may return fewer bytes than asked for.
     * For example, at position 2 with length 100 only the 29 header bytes are copied.
     */
    @Override
    public int read(@NonNull byte[] b, int offset, int length) throws IOException {
        int read;
        if (position > ORIENTATION_OFFSET) {
            read = super.read(b, offset, length);
        } else if (position == ORIENTATION_OFFSET) {
            read = 1;
            b[offset] = orientation;
        } else {
            // Before the header, reads at most the bytes left of the first two. A -1 from the
            // wrapped stream is returned unchanged and does not move position.
            if (position < EXIF_HEADER_OFFSET) {
                length = super.read(b, offset, EXIF_HEADER_OFFSET - position);
            } else {
                length = Math.min(ORIENTATION_OFFSET - position, length);
                System.arraycopy(EXIF_HEADER, position - EXIF_HEADER_OFFSET, b, offset, length);

            }
            read = length;
        }
        if (read > 0) {
            position += read;
        }
        return read;
    }

    @Override
    public int read() throws IOException {
        int read;
        if (position < EXIF_HEADER_OFFSET || position > ORIENTATION_OFFSET) {
            read = super.read();
        } else if (position == ORIENTATION_OFFSET) {
            read = orientation;
        } else {
            // Masked so a header byte such as 0xFF comes back as 255, not as a negative value that
            // would look like end of stream.
            read = EXIF_HEADER[position - EXIF_HEADER_OFFSET] & 0xFF;
        }
        if (read != -1) {
            position++;
        }
        return read;
    }
}
