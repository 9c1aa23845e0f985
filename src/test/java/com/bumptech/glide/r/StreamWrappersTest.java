/*
 * Exercises three input stream wrappers over in-memory byte arrays: the content length check that
 * throws when fewer bytes arrive than declared, the exception-catching wrapper that turns a
 * failing read into end of stream and is reused after release, and the mark limit that caps reads
 * until reset.
 */
package com.bumptech.glide.r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** The stream wrappers: content length check, caught exceptions and the mark limit. */
public class StreamWrappersTest {

    /**
     * Streams of zero bytes, so single-byte reads return 0 rather than -1.
     */
    private static InputStream bytes(int n) {
        return new ByteArrayInputStream(new byte[n]);
    }

    @Test
    public void lengthCheckFailsShortStreamOnly() throws IOException {
        InputStream complete = ContentLengthInputStream.obtain(bytes(3), 3);
        assertEquals(3, complete.read(new byte[8]));
        assertEquals(-1, complete.read());

        InputStream shortOne = ContentLengthInputStream.obtain(bytes(3), 5);
        // Available reports the declared 5, not the 3 bytes actually present.
        assertEquals(5, shortOne.available());
        assertEquals(0, shortOne.read());
        assertEquals(2, shortOne.read(new byte[8]));
        try {
            // Three bytes were read against five expected, so reaching the end raises an
            // IOException naming both counts.
            shortOne.read();
            fail();
        } catch (IOException expected) {
            assertEquals("Failed to read all expected data, expected: 5, but read: 3", expected.getMessage());
        }
    }

    @Test
    public void failingReadEndsStreamAndKeepsException() {
        IOException failure = new IOException("disk");
        ExceptionCatchingInputStream wrapper = ExceptionCatchingInputStream.obtain(new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        });
        assertEquals(-1, wrapper.read());
        // The array read also ends the stream, since it goes through the same failing single-byte
        // read.
        assertEquals(-1, wrapper.read(new byte[4]));
        assertSame(failure, wrapper.getException());

        // Release returns the wrapper for reuse: the next obtain hands back the same instance with
        // the stored exception cleared.
        wrapper.release();
        ExceptionCatchingInputStream reused = ExceptionCatchingInputStream.obtain(bytes(2));
        assertSame(wrapper, reused);
        assertNull(reused.getException());
        assertEquals(2, reused.read(new byte[4]));
    }

    @Test
    public void markLimitCapsReadsUntilReset() throws IOException {
        MarkEnforcingInputStream stream = new MarkEnforcingInputStream(bytes(10));
        // With a mark limit of 4 the ten-byte stream allows four bytes: one read, two skipped,
        // then one of eight requested; after that reads give -1 and skips 0.
        stream.mark(4);
        assertEquals(4, stream.available());
        assertEquals(0, stream.read());
        assertEquals(2, stream.skip(2));
        assertEquals(1, stream.read(new byte[8], 0, 8));
        assertEquals(-1, stream.read());
        assertEquals(0, stream.skip(5));
        assertEquals(0, stream.available());

        // Reset lifts the cap, so all ten bytes are available again.
        stream.reset();
        assertEquals(10, stream.available());
        assertEquals(10, stream.read(new byte[16], 0, 16));
    }
}
