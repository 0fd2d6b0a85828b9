package com.pelnelio.scm.module.contact_support.model

/** One FAQ entry: its number, question text and answer (HTML). */
data class FaqData(
    var srNo: Int = 0,
    var faq: String = "",
    var answer: String = ""
) {
    /** The question: the FAQ text. */
    val question: String get() = faq
}
