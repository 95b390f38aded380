/*
 * Tests okio's SegmentedByteString over a Buffer built from three separate segments. Reads,
 * encodings, equality and range comparisons must treat it as one contiguous ByteString. The text's
 * two-byte ö straddles a segment boundary, and its second byte is the first byte of the third
 * segment.
 */
package okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

public class SegmentedByteStringTest {
    // "ö" is two bytes split across the second and third segments.
    private static final byte[] TEXT = "Hello, wörld!".getBytes(StandardCharsets.UTF_8);

    // Three segments, each its own array, starting at offsets 0, 3 and 9 inside it.
    private static Buffer buffer() {
        // The segments hold 3, 6 and 5 bytes: bytes 0 to 2, 3 to 8 and 9 to 13 of the 14-byte
        // text.
        return new Buffer().write(TEXT, 0, 3).write(TEXT, 3, 6).write(TEXT, 9, TEXT.length - 9);
    }

    @Test
    public void readsBytesAcrossSegmentsWithOffsets() {
        SegmentedByteString s = new SegmentedByteString(buffer(), TEXT.length);
        assertEquals(TEXT.length, s.size());
        assertEquals('H', s.getByte(0));
        // Byte 10 is index 1 of the third segment.
        assertEquals('r', s.getByte(10));
        assertArrayEquals(TEXT, s.toByteArray());
        assertEquals("Hello, wörld!", s.utf8());
        assertEquals(Base64.getEncoder().encodeToString(TEXT), s.base64());
        assertEquals(new ByteString(TEXT).toString(), s.toString());
        // Bytes 7 to 12 span the second and third segments.
        assertEquals("wörld", s.substring(7, 13).utf8());
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(TEXT.length));
    }

    @Test
    public void equalsAndHashesLikePlainByteString() {
        SegmentedByteString s = new SegmentedByteString(buffer(), TEXT.length);
        ByteString plain = new ByteString(TEXT.clone());
        assertEquals(plain, s);
        assertEquals(s, plain);
        assertEquals(plain.hashCode(), s.hashCode());
        byte[] other = TEXT.clone();
        // Byte 9 is the second byte of ö, at the start of the third segment.
        other[9] = 'o';
        assertNotEquals(s, new ByteString(other));

        // Ranges spanning segments, against a ByteString and a byte array.
        ByteString world = new ByteString("xwörld".getBytes(StandardCharsets.UTF_8));
        // Six bytes from offset 7 are compared with world from index 1, skipping its leading x.
        assertTrue(s.rangeEquals(7, world, 1, 6));
        // Bytes 2 to 10 touch all three segments.
        assertTrue(s.rangeEquals(2, TEXT, 2, 9));
        assertFalse(s.rangeEquals(0, other, 0, TEXT.length));
        assertFalse(s.rangeEquals(10, TEXT, 0, 5));
    }

    @Test
    public void takesOnlyByteCountFromLongerBuffer() {
        // Only the first five bytes are taken, all of them in the first two segments.
        SegmentedByteString s = new SegmentedByteString(buffer(), 5);
        assertEquals("Hello", s.utf8());
        // Asking for 15 bytes from a 14-byte buffer throws.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new SegmentedByteString(buffer(), TEXT.length + 1));
    }
}
