/*
 * Closes a stream, swallowing IOException; a null stream still throws NullPointerException.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static void closeQuietly(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ignore) {
        }
    }
}
