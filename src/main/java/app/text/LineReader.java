package app.text;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public final InputStream in;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int end;

    /**
     * The charset must be non-null and equal to Charsets.SUPPORTED, or construction fails before
     * any field is set.
     */
    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        } else if (!charset.equals(Charsets.SUPPORTED)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.in = in;
            this.charset = charset;
            this.buf = new byte[8192];
        }
    }

    /**
     * Closes this reader and the underlying {@link InputStream}.
     * This method is idempotent.
     */
    @Override
    public void close() throws IOException {
        // Locking on the stream makes close and readLine exclusive with each other, so a line read
        // never sees the buffer disappear halfway.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line of text. This method buffers data, so it should not be
     * mixed with reads on the underlying stream.
     *
     * @return a string containing the contents of the line, not including any line-termination
     * characters
     *
     * @throws IOException if the underlying stream throws an IOException,
     * or if the end of the stream is reached without finding a line terminator
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // An empty buffer is refilled first, so the first call and a call after a line that
            // ended exactly at the buffer end both read fresh data.
            if (pos >= end) {
                fillBuffer();
            }

            // Search for \n
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // A "\r" directly before "\n" is dropped, so "ab\r\n" gives "ab"; the i != pos
                    // check keeps the index from going below the line start.
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? (i - 1) : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // A line longer than the buffered bytes is gathered across refills; 80 spare bytes
            // leave room for the rest of a typical line.
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (end - pos)) {
                @Override
                public String toString() {
                    // Removes a trailing "\r" whose "\n" arrived only after a refill.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuffer throws EOFException.
                end = -1;
                fillBuffer();
                // Try again to find a \n.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // When "\n" is the first byte of the new chunk, nothing is appended, and a
                        // "\r" from the prior chunk is trimmed in toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }

        }
    }

    /**
     * Refills from index 0 and resets pos and end; at end of stream it throws EOFException and
     * leaves both unchanged.
     */
    public final void fillBuffer() throws IOException {
        // Read more data into the buffer.
        int result = in.read(buf, 0, buf.length);
        if (result != -1) {
            pos = 0;
            end = result;
        } else {
            throw new EOFException();
        }
    }
}
