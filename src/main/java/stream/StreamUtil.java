/*
 * Copies a stream into memory in 8 KB chunks and decodes the bytes once at the end.
 */
package stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a whole stream as UTF-8 text.
 */
public class StreamUtil {

    /**
     * Returns null when reading fails. With close set the stream is closed afterwards.
     */
    public static String readStream(InputStream in, boolean close) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; a 20000-byte stream arrives as 8192, 8192 and 3616
            // bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding the whole buffer at once keeps a multi-byte character intact when a chunk
            // boundary splits it.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            // Runs after success and failure alike; an error while closing is ignored and does not
            // change the result.
            if (close) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
