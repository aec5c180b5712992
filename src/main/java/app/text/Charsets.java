package app.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset LineReader reads.
 */
public final class Charsets {
    /**
     * Seven-bit US-ASCII is the only charset this class offers.
     */
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
