/*
 * Final subclass of PaymentDetails2 that declares no members of its own.
 */
package app.billing;

public final class ExtendedInfo extends PaymentDetails2 {
}
