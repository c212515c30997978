/*
 * Reads the fixed fields of a 64-bit ELF file header through a ChunkParser and hands out 64-bit
 * program, section and dynamic-entry readers that share this parser and byte order.
 */
package android;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pl.droidsonroids.relinker.elf.Dynamic64Structure;
import pl.droidsonroids.relinker.elf.Elf;
import pl.droidsonroids.relinker.elf.Program64Header;
import pl.droidsonroids.relinker.elf.Section64Header;

public class ElfHeader extends Elf.Header {
    public final ChunkParser reader;

    @Override
    public Elf.DynamicStructure getDynamicStructure(long offset, int index) throws IOException {
        return new Dynamic64Structure(this.reader, this, offset, index);
    }

    @Override
    public Elf.ProgramHeader getProgramHeader(long offset) throws IOException {
        return new Program64Header(this.reader, this, offset);
    }

    @Override
    public Elf.SectionHeader getSectionHeader(int index) throws IOException {
        return new Section64Header(this.reader, this, index);
    }

    // 按字节序从文件头的固定偏移读取各字段
    public ElfHeader(boolean bigEndian, ChunkParser reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;
        // One 8-byte buffer serves every read, wide enough for the 8-byte offsets; its order is
        // set first so each field decodes in the file's byte order. The offsets follow the ELF64
        // header layout: type at 16, table offsets at 32 and 40, then entry sizes, counts and the
        // name-table index from 54 to 62.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.type = reader.readHalf(buffer, 16L);
        this.phoff = reader.readLong(buffer, 32L);
        this.shoff = reader.readLong(buffer, 40L);
        this.phentsize = reader.readHalf(buffer, 54L);
        this.phnum = reader.readHalf(buffer, 56L);
        this.shentsize = reader.readHalf(buffer, 58L);
        this.shnum = reader.readHalf(buffer, 60L);
        this.shstrndx = reader.readHalf(buffer, 62L);
    }
}
