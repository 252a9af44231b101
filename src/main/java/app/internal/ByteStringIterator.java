/*
 * Walks a zzgs one byte at a time, handing out bytes in order from index zero until it reaches the
 * bound captured once at construction.
 */
package app.internal;

import com.google.android.gms.internal.measurement.zzgs;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends AbstractByteIterator {
    public int position = 0;

    public final int length;

    public final zzgs bytes;

    public ByteStringIterator(zzgs byteString) {
        this.bytes = byteString;
        this.length = byteString.d();
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        // Reading past the end throws instead of returning a value.
        if (i >= this.length) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.bytes.c(i);
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.length;
    }
}
