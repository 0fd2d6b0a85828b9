package app.services.model

import com.pelnelio.scm.module.services.model.SavedMapData

/** The saved forms answer: one saved form a row. */
class FormDataList : ArrayList<SavedMapData>()
