/*
 * Mutable holder for the parts of a person's name, all starting null.
 */
package app.billing;

public final class NameInfo {
    public String first;
    public String middle;
    public String last;
    public String suffix;
}
