/*
 * Checks how file exceptions build their messages from two files and a detail, and that
 * StreamUtilsKt.copyTo copies every byte, returns the count and leaves the output stream open.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/** The file exception messages; copying a stream. */
public class FileHelpersTest {

    @Test
    public void theMessageLeavesOutTheMissingParts() {
        // The expected messages follow the pattern source, arrow, target, colon, detail, with each
        // missing part and its separator dropped.
        File a = new File("a");
        File b = new File("b");
        assertEquals("a -> b: x", new FileException(a, b, "x").getMessage());
        assertEquals("a", new DefaultFileException(a, null, null).getMessage());
        assertEquals("a: x", new NonNullFileException(a, null, "x").getMessage());
        assertEquals("a -> b", new DefaultFileException(a, b, null).getMessage());
    }

    @Test
    public void copyToCopiesEverythingAndLeavesTheOutputOpen() throws IOException {
        // Ten thousand bytes with a 4096-byte buffer take three reads, 4096 + 4096 + 1808, so the
        // test covers full buffers and a final partial one.
        byte[] data = new byte[10_000];
        for (int i = 0; i < data.length; i++) {
            // Bytes cycle through 0 to 255, so any lost or reordered chunk changes the array.
            data[i] = (byte) i;
        }
        boolean[] closed = {false};
        // The overridden close only records the call, so the test can assert that copyTo never
        // closes the output.
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertEquals(10_000L, StreamUtilsKt.copyTo(new ByteArrayInputStream(data), out, 4096));
        assertArrayEquals(data, out.toByteArray());
        assertFalse(closed[0]);
        // An empty input copies nothing and returns 0.
        assertEquals(0L, StreamUtilsKt.copyTo(new ByteArrayInputStream(new byte[0]), out, 4096));
    }
}
