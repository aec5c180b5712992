/*
 * Checks that LineReader splits on both LF and CRLF and returns a 9000-character line intact. The
 * final "c" has no line ending, so it is never returned and the fourth read throws EOFException.
 * Reading after close throws IOException, and a charset outside Charsets.SUPPORTED is rejected at
 * construction.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class LineReaderTest {
    @Test
    public void readsLfCrlfAndLongLinesThenStopsAtEndAndAfterClose() throws IOException {
        String longLine = "x".repeat(9000);
        byte[] text = ("a\nb\r\n" + longLine + "\r\nc").getBytes(StandardCharsets.US_ASCII);
        LineReader reader = new LineReader(new ByteArrayInputStream(text), Charsets.SUPPORTED);
        assertEquals("a", reader.readLine());
        assertEquals("b", reader.readLine());
        assertEquals(longLine, reader.readLine());
        assertThrows(EOFException.class, reader::readLine);
        reader.close();
        assertThrows(IOException.class, reader::readLine);
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(text), StandardCharsets.UTF_8));
    }
}
