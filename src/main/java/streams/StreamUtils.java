package streams;

import java.io.Closeable;
import java.io.IOException;

import logging.ErrorLogger;

/** Stream helpers. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Closes the stream if it is not null; a failure to close is logged under source, not thrown. */
    public static void closeQuietly(Class<?> source, Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            ErrorLogger.log(source, e);
        }
    }
}
