/*
 * Fills one table entry's type, offset, address and size by reading words at fixed positions
 * within the entry, in the byte order the header declares.
 */
package android;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkHeaderReader extends ChunkFormat.Entry {

    public ChunkHeaderReader(ChunkParser parser, ChunkFormat.Header chunkInfo, long index) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(chunkInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are laid out back to back, so a table at 64 with 40-byte entries puts index 2 at
        // 64 + 2 * 40 = 144.
        long baseOffset = chunkInfo.entryTableOffset + index * chunkInfo.entrySize;
        this.type = parser.readWord(byteBuffer, baseOffset);
        this.offset = parser.readWord(byteBuffer, baseOffset + 4L);
        this.address = parser.readWord(byteBuffer, baseOffset + 8L);
        // Size is read at relative position 20; positions 12 to 19 are not read.
        this.size = parser.readWord(byteBuffer, baseOffset + 20L);
    }
}
