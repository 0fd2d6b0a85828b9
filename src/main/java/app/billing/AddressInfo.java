/*
 * Mutable public-field holder for a postal address, with no validation or defaults.
 */
package app.billing;

public final class AddressInfo {
    public String city;
    public String line1;
    public String line2;
    public String postalCode;
}
