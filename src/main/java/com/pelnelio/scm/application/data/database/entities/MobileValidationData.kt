package com.pelnelio.scm.application.data.database.entities

/** One validation rule of the mobile app, as GetSetValidationMob sends it: a setting of a module (e.g. Password / Min_Length). */
data class MobileValidationData(
    var moduleName: String? = null,
    var controlName: String? = null,
    var controlValue: String? = null,
)
