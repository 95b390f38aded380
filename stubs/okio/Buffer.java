// Stand-in for okio's Buffer: a minimal replacement, written from this project's callers;
// SegmentedByteString reads its size and head segment.
package okio;

/**
 * Bytes held in a circular list of segments starting at head.
 */
public final class Buffer {
    long size;
    Segment head;

    /**
     * Appends source[offset, offset + byteCount) as one new segment at the tail. The segment holds
     * a copy of the whole array, with pos at offset, so a segment may start inside its array.
     */
    public Buffer write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        Segment s = new Segment(source.clone(), offset, offset + byteCount);
        if (head == null) {
            s.next = s;
            s.prev = s;
            head = s;
        } else {
            Segment tail = head.prev;
            s.prev = tail;
            s.next = head;
            tail.next = s;
            head.prev = s;
        }
        size += byteCount;
        return this;
    }
}
