package com.pelnelio.scm.application.data.database.entities;

/** A service address (premise) of the signed-in user, with its account numbers and kind. */
public class ServiceAddress {
    private String accountNumber = "";
    private String utilityAccountNumber = "";
    private String serviceAccountNumber = "";
    private String accountId = "";
    private String accountType = "";
    private String userId = "";
    private String userType = "";
    private String customerNumber = "";
    private String customerNo = "";
    private String bpNumber = "";
    private String premiseId = "";
    private String premiseNumber = "";
    private String addressId = "";
    private String addressNumber = "";
    private String addressType = "";
    private String addressSubType = "";
    private String address = "";
    private String addressLine = "";
    private String city = "";
    private String state = "";
    private String zipCode = "";
    private String nickName = "";
    private String agreementNumber = "";
    private String serviceId = "";
    private String serviceType = "";
    private String serviceTypes = "";
    private String meterTypeFlag = "";
    private String roleId = "";
    private String type = "";
    private String paymentMode = "";
    private String paperlessBill = "";
    private String energyCodes = "";
    private String deliveryValue = "";
    private boolean selected;
    private boolean defaultAddress;

    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getUtilityAccountNumber() { return utilityAccountNumber; }
    public void setUtilityAccountNumber(String utilityAccountNumber) { this.utilityAccountNumber = utilityAccountNumber; }
    public String getServiceAccountNumber() { return serviceAccountNumber; }
    public void setServiceAccountNumber(String serviceAccountNumber) { this.serviceAccountNumber = serviceAccountNumber; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getAccountType() { return accountType; }
    public void setAccountType(String accountType) { this.accountType = accountType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getCustomerNumber() { return customerNumber; }
    public void setCustomerNumber(String customerNumber) { this.customerNumber = customerNumber; }
    public String getCustomerNo() { return customerNo; }
    public void setCustomerNo(String customerNo) { this.customerNo = customerNo; }
    public String getBpNumber() { return bpNumber; }
    public void setBpNumber(String bpNumber) { this.bpNumber = bpNumber; }
    public String getPremiseId() { return premiseId; }
    public void setPremiseId(String premiseId) { this.premiseId = premiseId; }
    public String getPremiseNumber() { return premiseNumber; }
    public void setPremiseNumber(String premiseNumber) { this.premiseNumber = premiseNumber; }
    public String getAddressId() { return addressId; }
    public void setAddressId(String addressId) { this.addressId = addressId; }
    public String getAddressNumber() { return addressNumber; }
    public void setAddressNumber(String addressNumber) { this.addressNumber = addressNumber; }
    public String getAddressType() { return addressType; }
    public void setAddressType(String addressType) { this.addressType = addressType; }
    public String getAddressSubType() { return addressSubType; }
    public void setAddressSubType(String addressSubType) { this.addressSubType = addressSubType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAddressLine() { return addressLine; }
    public void setAddressLine(String addressLine) { this.addressLine = addressLine; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getZipCode() { return zipCode; }
    public void setZipCode(String zipCode) { this.zipCode = zipCode; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAgreementNumber() { return agreementNumber; }
    public void setAgreementNumber(String agreementNumber) { this.agreementNumber = agreementNumber; }
    public String getServiceId() { return serviceId; }
    public void setServiceId(String serviceId) { this.serviceId = serviceId; }
    public String getServiceType() { return serviceType; }
    public void setServiceType(String serviceType) { this.serviceType = serviceType; }
    public String getServiceTypes() { return serviceTypes; }
    public void setServiceTypes(String serviceTypes) { this.serviceTypes = serviceTypes; }
    public String getMeterTypeFlag() { return meterTypeFlag; }
    public void setMeterTypeFlag(String meterTypeFlag) { this.meterTypeFlag = meterTypeFlag; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPaymentMode() { return paymentMode; }
    public void setPaymentMode(String paymentMode) { this.paymentMode = paymentMode; }
    public String getPaperlessBill() { return paperlessBill; }
    public void setPaperlessBill(String paperlessBill) { this.paperlessBill = paperlessBill; }
    public String getEnergyCodes() { return energyCodes; }
    public void setEnergyCodes(String energyCodes) { this.energyCodes = energyCodes; }
    public String getDeliveryValue() { return deliveryValue; }
    public void setDeliveryValue(String deliveryValue) { this.deliveryValue = deliveryValue; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public boolean isDefaultAddress() { return defaultAddress; }
    public void setDefaultAddress(boolean defaultAddress) { this.defaultAddress = defaultAddress; }
    public String accountNumber() { return accountNumber; }
    public String utilityAccountNumber() { return utilityAccountNumber; }
    public String userId() { return userId; }
    public String customerNumber() { return customerNumber; }
    public String premiseId() { return premiseId; }
    public String addressNumber() { return addressNumber; }
    /** The address as one line: street, city, state and zip. */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder(address != null && !address.isEmpty() ? address : addressLine == null ? "" : addressLine);
        for (String part : new String[] {city, state, zipCode}) {
            if (part != null && !part.isEmpty()) sb.append(sb.length() > 0 ? ", " : "").append(part);
        }
        return sb.toString();
    }
}
