package com.pelnelio.scm.application.data.database.entities;

/** One localized screen label (control text) as the label service sends it. */
public class LabelData {
    private String controlGuId = "";
    private String controlId = "";
    private String controlText = "";
    private String controlTitle = "";
    private String controlPlaceholder = "";
    private String languageCode = "";
    private String moduleGuId = "";
    private String lastUpdated = "";
    private String errorMessage = "";

    public String getControlGuId() { return controlGuId; }
    public void setControlGuId(String controlGuId) { this.controlGuId = controlGuId; }
    public String getControlId() { return controlId; }
    public void setControlId(String controlId) { this.controlId = controlId; }
    public String getControlText() { return controlText; }
    public void setControlText(String controlText) { this.controlText = controlText; }
    public String getControlTitle() { return controlTitle; }
    public void setControlTitle(String controlTitle) { this.controlTitle = controlTitle; }
    public String getControlPlaceholder() { return controlPlaceholder; }
    public void setControlPlaceholder(String controlPlaceholder) { this.controlPlaceholder = controlPlaceholder; }
    public String getLanguageCode() { return languageCode; }
    public void setLanguageCode(String languageCode) { this.languageCode = languageCode; }
    public String getModuleGuId() { return moduleGuId; }
    public void setModuleGuId(String moduleGuId) { this.moduleGuId = moduleGuId; }
    public String getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(String lastUpdated) { this.lastUpdated = lastUpdated; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
}
