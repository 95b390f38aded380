// Stand-in for okio's Segment: a small working replacement, written from this project's callers
// (SegmentedByteString, Buffer).
package okio;

/**
 * A piece of a buffer: the readable bytes are data[pos, limit). Segments of a buffer form a
 * circular doubly-linked list.
 */
public final class Segment {
    final byte[] data;
    int pos;
    int limit;
    // True once another object (a SegmentedByteString) reads this data array too.
    boolean shared;
    Segment next;
    Segment prev;

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
    }
}
