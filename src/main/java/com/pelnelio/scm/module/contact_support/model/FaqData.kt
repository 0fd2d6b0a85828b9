package com.pelnelio.scm.module.contact_support.model

import java.io.Serializable

/** One FAQ entry: its number, question text and answer (HTML); the answer screen gets it as its FAQ_DATA argument. */
data class FaqData(
    var srNo: Int = 0,
    var faq: String = "",
    var answer: String = ""
) : Serializable
