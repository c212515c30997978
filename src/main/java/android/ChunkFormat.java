package android;

/**
 * Own type in the place of ReLinker's Elf.ProgramHeader and Elf.Header (whose fields are named
 * vaddr, memsz, phoff, phentsize): what ChunkHeaderReader reads and fills in.
 */
public class ChunkFormat {
    public static class Entry {
        public long type;
        public long offset;
        public long address;
        public long size;
    }

    public static class Header {
        public boolean bigEndian;
        public long entryTableOffset;
        public int entrySize;
    }
}
