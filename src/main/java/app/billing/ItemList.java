/*
 * Holds an untyped list of payment plans plus an index. findPrimary scans that list in order and
 * stops at the first match, so when several plans qualify the earliest one wins.
 */
package app.billing;

import java.util.ArrayList;

import app.callbacks.StringUtils;

public final class ItemList {
    public ArrayList items;
    public int index;

    // First plan whose code is "A", ignoring case, or null.
    public final PaymentPlan findPrimary() {
        ArrayList items = this.items;
        if (items == null) {
            return null;
        }
        for (Object element : items) {
            // Every element is cast to PaymentPlan, so an element of another type throws
            // ClassCastException.
            if (StringUtils.equalsIgnoreCase(((PaymentPlan) element).code, "A", true)) {
                return (PaymentPlan) element;
            }
        }
        return null;
    }
}
