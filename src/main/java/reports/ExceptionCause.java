package reports;

/** The exception that caused another one in a crash report. */
public final class ExceptionCause {
}
