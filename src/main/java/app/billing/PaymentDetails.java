package app.billing;

import java.util.ArrayList;

/**
 * History holds SummaryInfo, methods holds BudgetColorEntry; the amount and both lists start null.
 */
public final class PaymentDetails {
    public AmountInfo amount;
    /** The budget's id, sent back when the budget is set. */
    public Integer id;
    public ArrayList<SummaryInfo> history;
    public ArrayList<BudgetColorEntry> methods;
}
