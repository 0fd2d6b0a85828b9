/*
 * Mutable pairing of a selected payment plan, initially null, with a label that starts empty.
 */
package app.billing;

public final class SelectionInfo {
    public PaymentPlan selected;
    public String label = "";
}
