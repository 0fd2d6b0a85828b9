package app.billing;

/** A code/name pair from the server (e.g. an ACH account type: code "1".."4" and its name). */
public final class NameValue {
    private String name = "";
    private String value = "";

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getValue() { return value; }

    public void setValue(String value) { this.value = value; }

    /** The code is the pair's value. */
    public String getCode() { return value; }
}
