package com.pelnelio.scm.application.data.database.entities;

/** One feature switch (show or hide a feature) from the server. */
public class HideShowData {
    private int featureId;
    private String featureName = "";
    private boolean status;

    public int getFeatureId() { return featureId; }
    public void setFeatureId(int featureId) { this.featureId = featureId; }
    public String getFeatureName() { return featureName; }
    public void setFeatureName(String featureName) { this.featureName = featureName; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
