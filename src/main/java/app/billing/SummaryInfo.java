/*
 * Mutable set of boxed statistics; each starts null, so a missing value differs from zero.
 */
package app.billing;

public final class SummaryInfo {
    public Double average;
    public Integer count;
    public Double maxValue;
    public Double minValue;
    public Integer pageSize;
}
