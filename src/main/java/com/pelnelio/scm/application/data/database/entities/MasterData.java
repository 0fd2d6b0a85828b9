/*
 * Holds one master-data row as three String fields that start as empty strings rather than null,
 * so a getter returns "" until a setter stores another value, which may be null.
 */
package com.pelnelio.scm.application.data.database.entities;

/** One master-data entry (a service the utility offers). */
public class MasterData {
    private String masterId = "";
    private String serviceName = "";
    private String lastUpdated = "";

    public String getMasterId() { return masterId; }
    public void setMasterId(String masterId) { this.masterId = masterId; }
    public String getServiceName() { return serviceName; }
    public void setServiceName(String serviceName) { this.serviceName = serviceName; }
    public String getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(String lastUpdated) { this.lastUpdated = lastUpdated; }
}
