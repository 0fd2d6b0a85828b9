/*
 * A plain mutable holder for one recurring payment entry, with a getter and setter per field and
 * no logic between them. The string fields start empty and code starts at 0. The setters store
 * whatever they are given, null included, so the empty default lasts only until a caller
 * overwrites it.
 */
package app.billing;

/** A recurring (auto pay / direct debit) payment entry: the card or account it uses, its id, token and schedule. */
public class DebitItem {
    private String id = "";
    private String token = "";
    /**
     * code is the only numeric field. Its default of 0 cannot be told apart from a value that was
     * set to 0.
     */
    private int code;
    private String paymentTypeId = "";
    private String cardType = "";
    private String cardNumber = "";
    private String cardId = "";
    private String recurringId = "";
    /**
     * The payment date and its description are separate strings, and nothing here keeps them
     * consistent with each other.
     */
    private String recPaymentDate = "";
    private String recPaymentDateDesc = "";
    /**
     * The enrolment date is kept as text, so no date format is enforced here.
     */
    private String enrolledDate = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getPaymentTypeId() { return paymentTypeId; }
    public void setPaymentTypeId(String paymentTypeId) { this.paymentTypeId = paymentTypeId; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public String getRecurringId() { return recurringId; }
    public void setRecurringId(String recurringId) { this.recurringId = recurringId; }
    public String getRecPaymentDate() { return recPaymentDate; }
    public void setRecPaymentDate(String recPaymentDate) { this.recPaymentDate = recPaymentDate; }
    public String getRecPaymentDateDesc() { return recPaymentDateDesc; }
    public void setRecPaymentDateDesc(String recPaymentDateDesc) { this.recPaymentDateDesc = recPaymentDateDesc; }
    public String getEnrolledDate() { return enrolledDate; }
    public void setEnrolledDate(String enrolledDate) { this.enrolledDate = enrolledDate; }
}
