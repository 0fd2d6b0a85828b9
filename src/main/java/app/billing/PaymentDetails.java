package app.billing;

import java.util.ArrayList;

/**
 * The lists are untyped, and the amount and both lists start null.
 */
public final class PaymentDetails {
    public AmountInfo amount;
    public ArrayList history;
    public ArrayList methods;
}
