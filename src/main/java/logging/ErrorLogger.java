package logging;

import android.util.Log;

/** Logs a caught exception under the calling class's name. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Class<?> source, Throwable error) {
        Log.e(source.getSimpleName(), String.valueOf(error.getMessage()), error);
    }
}
