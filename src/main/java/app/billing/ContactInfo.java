package app.billing;

/**
 * All contact fields start null, so readers must check them.
 */
public final class ContactInfo {
    public String email;
    public String fax;
    public String name;
    public String phone;
    /** Instalment fields, when the holder is a payment-plan instalment: due date, amount, paid date, status. */
    public String date;
    public String paidAmount;
    public String balanceAmount;
    public String status;
}
