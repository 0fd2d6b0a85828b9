package app.billing;

import java.util.ArrayList;

/**
 * History holds SummaryInfo, methods holds BudgetColorEntry; the amount and both lists start null.
 */
public final class PaymentDetails {
    public AmountInfo amount;
    /** The saved budget's Notify choice (1 on, 0 off), sent back as Notify when the budget is set. */
    public Integer id;
    public ArrayList<SummaryInfo> history;
    public ArrayList<BudgetColorEntry> methods;
}
