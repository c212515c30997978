package android;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElfHeader extends kk.b {
    public final nk reader;

    @Override
    public kk.a a(long offset, int index) throws IOException {
        return new jk(this.reader, this, offset, index);
    }

    @Override
    public kk.c b(long offset) throws IOException {
        return new pk(this.reader, this, offset);
    }

    @Override
    public kk.d c(int index) throws IOException {
        return new rk(this.reader, this, index);
    }

    // 按字节序从文件头的固定偏移读取各字段
    public ElfHeader(boolean bigEndian, nk reader) throws IOException {
        this.a = bigEndian;
        this.reader = reader;
        // Eight bytes cover the widest field. The byte order is set before any read, because every
        // field is decoded through this buffer.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.b = reader.f(buffer, 16L);
        this.c = reader.g(buffer, 32L);
        this.d = reader.g(buffer, 40L);
        this.e = reader.f(buffer, 54L);
        this.f = reader.f(buffer, 56L);
        this.g = reader.f(buffer, 58L);
        this.h = reader.f(buffer, 60L);
        this.i = reader.f(buffer, 62L);
    }
}
