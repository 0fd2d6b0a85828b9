package com.pelnelio.scm.module.services.model;

/** A saved service-request form (draft) as the saved-forms list gives it: its save id, title, form and date. */
public class SavedMapData {
    private int saveId;
    private String templateTypeId = "";
    public String title = "";
    public String templateFormId = "";
    public int requestTypeId;
    public String savedDate = "";

    public int getSaveId() { return saveId; }
    /** The saved form's id as the delete request takes it (the save id). */
    public int getFormId() { return saveId; }
    public void setSaveId(int saveId) { this.saveId = saveId; }
    public String getTemplateTypeId() { return templateTypeId; }
    public void setTemplateTypeId(String templateTypeId) { this.templateTypeId = templateTypeId; }
}
