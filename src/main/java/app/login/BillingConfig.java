/*
 * Holds the signed-in user's login row as typed fields. fromJson fills them with Gson, using the
 * server key names given in the @SerializedName annotations. fromJson also keeps the raw
 * JSONObject in loginData, which Gson skips because that field is transient. Several getters read
 * the same field under a second name (getToken, getFlag, getOwnerEmail, getaCCOUNTNUMBER), so one
 * setter changes the results of both names.
 */
package app.login;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The signed-in user's login data (ValidateUserLogin's row): who the user is, the tokens the session runs on and the
 * user's settings. Read from JSON by the server's keys.
 */
public class BillingConfig {
    /**
     * Gson matches these key names exactly, case included. A key absent from the row leaves its
     * field at the default, which is null for strings.
     */
    @SerializedName("UserID")
    private String userId;
    @SerializedName("LoginId")
    private String loginId;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("DisplayName")
    private String displayName;
    @SerializedName("Email")
    private String email;
    @SerializedName("MobilePhone")
    private String mobilePhone;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("AccountNumber")
    private String accountNumber;
    @SerializedName("BusinessName")
    private String businessName;
    @SerializedName("PersonalFirstName")
    private String personalFirstName;
    @SerializedName("PersonalLastName")
    private String personalLastName;
    @SerializedName("PaymentLink")
    private String paymentLink;
    @SerializedName("PaymentUrl")
    private String paymentUrl;
    @SerializedName("FormUrl")
    private String formUrl;
    @SerializedName("PromptFlag")
    private String promptFlag;
    @SerializedName("StatusFlag")
    private String statusFlag;
    @SerializedName("Message")
    private String message;
    /**
     * Also returned by getToken. sessionToken below is a separate value that getToken does not
     * read.
     */
    @SerializedName("LoginToken")
    private String loginToken;
    @SerializedName("SessionToken")
    private String sessionToken;
    /**
     * A missing boolean key leaves these primitive fields false, so an absent flag reads the same
     * as a false one.
     */
    @SerializedName("IsExternalPayment")
    private boolean externalPaymentEnabled;
    @SerializedName("IsElectricEnabled")
    private boolean flagA;
    @SerializedName("IsWaterEnabled")
    private boolean flagB;
    @SerializedName("IsGasEnabled")
    private boolean flagC;
    @SerializedName("IsTFAEnable")
    private boolean tfaEnabled;
    /** The phone type the user is contacted on (a phone type code: "1" landline, "2" mobile ...). */
    private String contactType;
    @SerializedName("IsCurrencyEnabled")
    private boolean currencyEnabled;
    @SerializedName("IsCardExpiryCheck")
    private boolean cardExpiryCheckEnabled;
    @SerializedName("IsMinimumRecharge")
    private boolean minimumRechargeEnabled;
    /**
     * An int: when the row has no LoginStatus key it reads 0.
     */
    @SerializedName("LoginStatus")
    private int loginStatus;
    /** The login row as the server sent it. */
    private transient JSONObject loginData;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Also changes getOwnerEmail, which reads the same field.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /** The account owner's email address (the same as the login email). */
    public String getOwnerEmail() {
        return email;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Also changes getaCCOUNTNUMBER, which reads this field.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPersonalFirstName() {
        return personalFirstName;
    }

    public void setPersonalFirstName(String personalFirstName) {
        this.personalFirstName = personalFirstName;
    }

    public String getPersonalLastName() {
        return personalLastName;
    }

    public void setPersonalLastName(String personalLastName) {
        this.personalLastName = personalLastName;
    }

    public String getPaymentLink() {
        return paymentLink;
    }

    public void setPaymentLink(String paymentLink) {
        this.paymentLink = paymentLink;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public void setFormUrl(String formUrl) {
        this.formUrl = formUrl;
    }

    public String getPromptFlag() {
        return promptFlag;
    }

    public void setPromptFlag(String promptFlag) {
        this.promptFlag = promptFlag;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLoginToken() {
        return loginToken;
    }

    /**
     * Also changes what getToken returns.
     */
    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * Kept alongside the login token; in this class only this getter reads it.
     */
    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public boolean getExternalPaymentEnabled() {
        return externalPaymentEnabled;
    }

    /**
     * Also changes getFlag, which returns this field.
     */
    public void setExternalPaymentEnabled(boolean externalPaymentEnabled) {
        this.externalPaymentEnabled = externalPaymentEnabled;
    }

    public boolean getFlagA() {
        return flagA;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public boolean getFlagC() {
        return flagC;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public boolean getTfaEnabled() {
        return tfaEnabled;
    }

    public void setTfaEnabled(boolean tfaEnabled) {
        this.tfaEnabled = tfaEnabled;
    }

    public boolean getCurrencyEnabled() {
        return currencyEnabled;
    }

    public void setCurrencyEnabled(boolean currencyEnabled) {
        this.currencyEnabled = currencyEnabled;
    }

    public boolean getCardExpiryCheckEnabled() {
        return cardExpiryCheckEnabled;
    }

    public void setCardExpiryCheckEnabled(boolean cardExpiryCheckEnabled) {
        this.cardExpiryCheckEnabled = cardExpiryCheckEnabled;
    }

    public boolean getMinimumRechargeEnabled() {
        return minimumRechargeEnabled;
    }

    public void setMinimumRechargeEnabled(boolean minimumRechargeEnabled) {
        this.minimumRechargeEnabled = minimumRechargeEnabled;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     * Null for a config made with new BillingConfig() until fromJson or setLoginData sets it.
     */
    public JSONObject getLoginData() {
        return loginData;
    }

    /**
     * Replaces only the kept row. The typed fields are not re-read from it, so after this call
     * they and loginData can disagree.
     */
    public void setLoginData(JSONObject loginData) {
        this.loginData = loginData;
    }

    /** Reads a login row (the server's keys); the row is kept as [loginData]. */
    public static BillingConfig fromJson(JSONObject row) {
        // A null row throws NullPointerException at toString. Fields Gson cannot match keep their
        // defaults: {"LoginToken":"abc","IsTFAEnable":true} gives loginToken "abc" and tfaEnabled
        // true, with loginStatus 0 and null strings elsewhere.
        BillingConfig config = new Gson().fromJson(row.toString(), BillingConfig.class);
        // A null parse result is replaced by an empty config, so the caller always gets an object
        // that carries the row.
        if (config == null) {
            config = new BillingConfig();
        }
        // Set after parsing, because Gson skips this transient field.
        config.loginData = row;
        return config;
    }

    /** The token requests carry for this user: the login token. */
    public String getToken() {
        return loginToken;
    }

    /** Whether payments go to the external payment link (the billing screen's name for it). */
    public boolean getFlag() {
        return externalPaymentEnabled;
    }

    /** The account number, under the name of the server's ACCOUNTNUMBER column. */
    public String getaCCOUNTNUMBER() {
        return accountNumber;
    }
}
