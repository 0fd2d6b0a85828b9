package app.smartform.model

/** The answer to checking for a saved (draft) smart form. */
class CheckSavedFormResponseData
