/*
 * Mutable holder of a single reference string, null until assigned.
 */
package app.billing;

public final class ReferenceInfo {
    public String reference;
}
