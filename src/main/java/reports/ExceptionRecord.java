package reports;

/** One exception in a crash report: type, reason, stack frames, cause, and how many causes were dropped. */
public final class ExceptionRecord {
    public final String type;
    public final String reason;
    /** An app.billing.ItemList of stack frames. */
    public final Object frames;
    public final ExceptionCause causedBy;
    public final Integer overflowCount;

    public ExceptionRecord(String type, String reason, Object frames, ExceptionCause causedBy, Integer overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
