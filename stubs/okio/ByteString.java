// Stand-in for okio's ByteString: a small working replacement, written from this project's callers
// (SegmentedByteString).
package okio;

import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes.
 */
public class ByteString {
    final byte[] data;
    // Caches: 0 / null until first computed.
    transient int hash;
    transient String utf8;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        String result = utf8;
        if (result == null) {
            result = new String(data, Util.UTF_8);
            utf8 = result;
        }
        return result;
    }

    public String base64() {
        return Base64.getEncoder().encodeToString(data);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        return other.rangeEquals(otherOffset, data, offset, byteCount);
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Util.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
            throw new IllegalArgumentException(
                    "substring(" + beginIndex + ", " + endIndex + ") of size " + data.length);
        }
        if (beginIndex == 0 && endIndex == data.length) return this;
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        // Same sum as SegmentedByteString's, so equal bytes hash alike.
        int result = hash;
        if (result != 0) return result;
        result = Arrays.hashCode(data);
        hash = result;
        return result;
    }

    /**
     * Always prints the size and the hex of every byte, unlike okio, which prints "[size=0]" when
     * empty, shows bytes that read as text as "text=", and shows at most 64 bytes of hex followed
     * by an ellipsis.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[size=").append(data.length);
        if (data.length > 0) {
            sb.append(" hex=");
            for (byte b : data) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
        }
        return sb.append(']').toString();
    }
}
