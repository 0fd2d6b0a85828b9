package com.pelnelio.scm.module.success.model

/** One row of a review / success summary: an icon glyph, a label and a value. */
data class ReviewItem(
    var icon: String = "",
    var label: String = "",
    var value: String? = null
)
