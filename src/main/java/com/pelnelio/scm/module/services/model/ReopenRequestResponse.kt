package com.pelnelio.scm.module.services.model

/** The answer to reopening a service request: the HTTP status and the server's message. */
data class ReopenRequestResponse(
    var status: Int = 0,
    var message: String = ""
)
