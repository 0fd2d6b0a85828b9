/*
 * Holds one service address as a flat set of text fields plus a role number and two flags, and
 * carries it between screens as a Parcelable. Parcelling goes through Gson: writeToParcel writes
 * the whole object as one JSON string and CREATOR reads that string back into a new instance, so
 * each non-static field travels without per-field parcel code. Several fields can also be read
 * under a second name, through alias getters and no-prefix accessors that return the same field,
 * and toString gives a one-line label.
 */
package com.pelnelio.scm.application.data.database.entities;

/** One service address (premise / account) of the signed-in user, as the account-address and login responses give it. */
public class ServiceAddress implements android.os.Parcelable {
    /** Parcelled as its JSON (the same form AddressStore keeps), so screens can pass it in a Bundle. */
    public static final Creator<ServiceAddress> CREATOR = new Creator<ServiceAddress>() {
        @Override
        public ServiceAddress createFromParcel(android.os.Parcel in) {
            // Reads the single string written by writeToParcel. Gson leaves null fields out of its
            // JSON by default, and fields missing from the JSON come back as null, 0 or false.
            return new com.google.gson.Gson().fromJson(in.readString(), ServiceAddress.class);
        }

        @Override
        public ServiceAddress[] newArray(int size) {
            // Gson is not involved here; this only sizes the typed array that is filled when a
            // list of addresses is unparcelled.
            return new ServiceAddress[size];
        }
    };

    @Override
    public int describeContents() {
        // Only one string is written, with no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Gson names JSON keys after the Java fields, so renaming a field changes this parcelled
        // form and leaves that field unfilled when reading JSON written under the old name, while
        // a new field is carried with no further code. The static CREATOR is not written, because
        // Gson skips static fields.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    /**
     * Each String field stays null until it is set or filled by Gson. None is checked, trimmed or
     * parsed here, so latitude and longitude, for example, remain text.
     */
    private String id;
    private String addressId;
    private String accountId;
    private String accountNumber;
    private String utilityAccountNumber;
    private String serviceAccountNumber;
    private String customerNumber;
    private String userId;
    private String userType;
    private String accountType;
    private String addressType;
    private String addressSubType;
    private String type;
    private String meterTypeFlag;
    private String meterNumbers;
    private String address;
    private String streetAddress;
    private String city;
    private String state;
    private String zipCode;
    private String latitude;
    private String longitude;
    private String premiseId;
    private String premiseNumber;
    private String addressNumber;
    private String serviceId;
    private String serviceType;
    private String serviceTypes;
    private String bpNumber;
    private String paymentMode;
    private String energyCodes;
    private String paperlessBill;
    private String agreementNumber;
    private String nickName;
    private String phoneNumber;
    private String deliveryValue;
    /**
     * Defaults to 0 when never set or missing from the JSON, just as selected and defaultAddress
     * default to false.
     */
    private int roleId;
    /**
     * Not transient, so its value is written into the parcel JSON and restored with the rest.
     */
    private boolean selected;
    private boolean defaultAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * toString falls back to this field when address is null.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUtilityAccountNumber() {
        return utilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        this.utilityAccountNumber = utilityAccountNumber;
    }

    public String getServiceAccountNumber() {
        return serviceAccountNumber;
    }

    public void setServiceAccountNumber(String serviceAccountNumber) {
        this.serviceAccountNumber = serviceAccountNumber;
    }

    /**
     * getCustomerNo and customerNumber() read this same field.
     */
    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    /**
     * getUserID and userId() return this same field.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccountType() {
        return accountType;
    }

    /** The customer segment the comparison queries send ("1" residential); it is the account type. */
    public String getSegmentId() {
        // Reads the same field as getAccountType, so setAccountType changes both; there is no
        // separate segment field.
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMeterTypeFlag() {
        return meterTypeFlag;
    }

    public void setMeterTypeFlag(String meterTypeFlag) {
        this.meterTypeFlag = meterTypeFlag;
    }

    public String getMeterNumbers() {
        return meterNumbers;
    }

    public void setMeterNumbers(String meterNumbers) {
        this.meterNumbers = meterNumbers;
    }

    /**
     * The one-line address that toString and getAddressText return. streetAddress, city, state and
     * zipCode are kept separately and are not combined into it here.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * getPostalCode reads this same field.
     */
    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPremiseId() {
        return premiseId;
    }

    public void setPremiseId(String premiseId) {
        this.premiseId = premiseId;
    }

    public String getPremiseNumber() {
        return premiseNumber;
    }

    public void setPremiseNumber(String premiseNumber) {
        this.premiseNumber = premiseNumber;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(String serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String getBpNumber() {
        return bpNumber;
    }

    public void setBpNumber(String bpNumber) {
        this.bpNumber = bpNumber;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getEnergyCodes() {
        return energyCodes;
    }

    public void setEnergyCodes(String energyCodes) {
        this.energyCodes = energyCodes;
    }

    public String getPaperlessBill() {
        return paperlessBill;
    }

    public void setPaperlessBill(String paperlessBill) {
        this.paperlessBill = paperlessBill;
    }

    public String getAgreementNumber() {
        return agreementNumber;
    }

    public void setAgreementNumber(String agreementNumber) {
        this.agreementNumber = agreementNumber;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDeliveryValue() {
        return deliveryValue;
    }

    public void setDeliveryValue(String deliveryValue) {
        this.deliveryValue = deliveryValue;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Whether this is the user's default address. */
    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    /** The customer number, under its short name. */
    public String getCustomerNo() {
        return customerNumber;
    }

    /** The user id, as some requests spell it. */
    public String getUserID() {
        return userId;
    }

    /** The postal code: the zip code. */
    public String getPostalCode() {
        return zipCode;
    }

    /** The address as one line of text. */
    public String getAddressText() {
        return address;
    }

    /**
     * The no-prefix accessors below return the same fields as their get counterparts. Gson ignores
     * methods, so they add nothing to the parcelled JSON.
     */
    public String utilityAccountNumber() {
        return utilityAccountNumber;
    }

    public String customerNumber() {
        return customerNumber;
    }

    public String premiseId() {
        return premiseId;
    }

    public String userId() {
        return userId;
    }

    public String accountNumber() {
        return accountNumber;
    }

    public String addressNumber() {
        return addressNumber;
    }

    @Override
    public String toString() {
        // Falls back to the account number only when address is null, so an empty address is
        // returned as it is. With both null, String.valueOf gives the text "null".
        return address != null ? address : String.valueOf(accountNumber);
    }
}
