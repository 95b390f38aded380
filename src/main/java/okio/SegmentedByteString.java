/*
 * Represents the first byteCount bytes of a Buffer as a ByteString by keeping references to the
 * buffer's segment arrays instead of copying them, and marks each captured segment shared. The
 * directory maps a logical position to a segment and to an index inside that segment's array.
 * getByte, rangeEquals and hashCode read through the directory directly. utf8, base64, substring
 * and toString first flatten everything with join into a plain ByteString, costing one full copy
 * on each call.
 */
package okio;

import java.util.Arrays;

/**
 * An immutable byte string composed of segmented byte arrays.
 */
public final class SegmentedByteString extends ByteString {
    public final transient byte[][] segments;
    // First half: cumulative end offset of each segment; second half: start position inside each segment's array.
    public final transient int[] directory;

    /**
     * Walks the segment chain twice: first to count how many segments cover byteCount bytes, then
     * to record each array, its cumulative end and its start position. Example: two segments with
     * 8 readable bytes each and byteCount 10 give the directory {8, 10, pos0, pos1}, with the
     * second end clamped from 16 to 10.
     */
    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        int offset = 0;
        Segment s = buffer.head;
        int segmentCount = 0;
        while (offset < byteCount) {
            // An empty segment inside the counted range is treated as a broken buffer and fails
            // with AssertionError.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            offset += s.limit - s.pos;
            segmentCount++;
            s = s.next;
        }

        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];

        offset = 0;
        s = buffer.head;
        for (int i = 0; offset < byteCount; i++) {
            segments[i] = s.data;
            offset += s.limit - s.pos;

            // Don't let offset exceed byteCount.
            if (offset > byteCount) {
                offset = byteCount;
            }
            directory[i] = offset;
            directory[i + segments.length] = s.pos;
            s.shared = true;
            s = s.next;
        }
    }

    @Override
    public String utf8() {
        ByteString byteString = toByteString();
        String result = byteString.utf8;
        if (result == null) {
            result = new String(byteString.data, Util.UTF_8);
            byteString.utf8 = result;
        }
        return result;
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public byte getByte(int pos) {
        Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
        // With directory {8, 10, ...}, pos 9 falls in segment 1, whose logical start is 8. The
        // byte is therefore read 1 index past that segment's start position.
        int index = segment(pos);
        int segmentOffset = (index == 0) ? 0 : directory[index - 1];
        int segmentPos = directory[index + segments.length];
        return segments[index][pos - segmentOffset + segmentPos];
    }

    @Override
    public int size() {
        // The last cumulative end equals the total byte count.
        return directory[segments.length - 1];
    }

    @Override
    public byte[] toByteArray() {
        return join();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > size() - byteCount) return false;

        // Compares piece by piece. Each step covers the rest of the current segment (directory[i]
        // - offset bytes), or fewer if byteCount runs out, and then advances both offsets. With
        // directory {8, 10, ...}, offset 6 and byteCount 4 compare 2 bytes from segment 0, then 2
        // from segment 1.
        int segment = segment(offset);
        for (int i = segment; byteCount > 0; i++) {
            int segmentOffset = (i == 0) ? 0 : directory[i - 1];
            int segmentSize = directory[i] - segmentOffset;
            int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);

            int segmentPos = directory[i + segments.length];
            if (!other.rangeEquals(
                    otherOffset, segments[i], segmentPos + (offset - segmentOffset), stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }
        return true;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Unlike the ByteString overload, this one also rejects a range that would run past the
        // end of other.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        int segment = segment(offset);
        for (int i = segment; byteCount > 0; i++) {
            int segmentOffset = (i == 0) ? 0 : directory[i - 1];
            int segmentSize = directory[i] - segmentOffset;
            int stepSize = Math.min(byteCount, segmentSize + segmentOffset - offset);

            int segmentPos = directory[i + segments.length];
            if (!Util.arrayRangeEquals(
                    segments[i], segmentPos + (offset - segmentOffset), other, otherOffset, stepSize)) {
                return false;
            }

            offset += stepSize;
            otherOffset += stepSize;
            byteCount -= stepSize;
        }

        return true;
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof ByteString) {
            ByteString other = (ByteString) o;
            // Equality depends only on content, so a segmented and a flat ByteString holding the
            // same bytes are equal.
            if (other.size() == size() && rangeEquals(0, other, 0, size())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = hash;
        // A cached hash of 0 counts as not yet computed, so content that hashes to 0 is recomputed
        // on every call.
        if (result != 0) return result;

        // Folds 31 * result + byte over the bytes in logical order, segment by segment, without
        // joining them.
        result = 1;
        for (int s = 0, i = 0, segmentCount = segments.length; s < segmentCount; s++) {
            byte[] segment = segments[s];
            int segmentPos = directory[segmentCount + s];
            int segmentSize = directory[s] - i;

            int end = segmentPos + segmentSize;
            for (int j = segmentPos; j < end; j++) {
                result = 31 * result + segment[j];
            }

            i += segmentSize;
        }
        hash = result;
        return result;
    }

    public final int segment(int pos) {
        // Searches the cumulative ends for pos + 1. Pos 7 matches end 8 at index 0. Pos 8 finds no
        // match, and the insertion point recovered by ~i gives index 1, the segment that starts at
        // 8.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    /**
     * Copies each segment's slice, starting at its start position and running for its directory
     * length, into one new array in logical order.
     */
    public byte[] join() {
        byte[] result = new byte[directory[segments.length - 1]];
        for (int s = 0, i = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int nextSegmentOffset = directory[s];
            int segmentSize = nextSegmentOffset - i;
            System.arraycopy(segments[s], segmentPos, result, i, segmentSize);
            i += segmentSize;
        }
        return result;
    }

    public final ByteString toByteString() {
        return new ByteString(join());
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }
}
