package app.services.model

/** The service-request forms answer. */
class FormDataList
