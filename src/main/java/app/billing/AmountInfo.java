/*
 * Mutable holder of a single boxed amount, which stays null until assigned.
 */
package app.billing;

public final class AmountInfo {
    public Double value;
}
