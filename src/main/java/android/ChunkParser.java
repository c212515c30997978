package android;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

import pl.droidsonroids.relinker.elf.ElfParser;

/**
 * Own type: ReLinker's ElfParser with the reads that ElfHeader and ChunkHeaderReader use made
 * public (they are protected in the library).
 */
public class ChunkParser extends ElfParser {
    public ChunkParser(File file) throws FileNotFoundException {
        super(file);
    }

    @Override
    public int readHalf(ByteBuffer buffer, long offset) throws IOException {
        return super.readHalf(buffer, offset);
    }

    @Override
    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        return super.readWord(buffer, offset);
    }

    @Override
    public long readLong(ByteBuffer buffer, long offset) throws IOException {
        return super.readLong(buffer, offset);
    }
}
