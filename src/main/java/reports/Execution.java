package reports;

/** The execution part of a crash report event (threads and exception at the time of the event). */
public final class Execution {
}
