package com.pelnelio.scm.module.services.model

/** The details of one tracked service request. */
data class TrackResponseDetailNew(
    var status: String? = null,
    var topic: String? = null,
    var description: String? = null,
    var createdDate: String = "",
    var comments: String? = null
)
