/*
 * Mutable pair of an integer status, starting at zero, and a token string.
 */
package app.billing;

public final class TokenInfo {
    public int status;
    public String token;
}
