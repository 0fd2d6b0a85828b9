/*
 * Mutable pair of an on/off flag and a code; the flag starts false, the code null.
 */
package app.billing;

public final class FlagInfo {
    public boolean enabled;
    public String code;
}
