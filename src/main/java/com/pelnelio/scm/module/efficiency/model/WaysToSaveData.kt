package com.pelnelio.scm.module.efficiency.model

/** A ways-to-save card: a saving tip or program (type "1" saving, "2".."4" other kinds) with its counts. */
data class WaysToSaveData(
    var id: Int = 0,
    var type: String = "",
    var title: String = "",
    var name: String = "",
    /** HTML text of the card. */
    var description: String = "",
    var imageName: String = "",
    var savings: String = "",
    var views: String = "",
    var likes: String = "",
    /** "1" when the user has enrolled / added it. */
    var enrollState: String = "",
    /** Whether the user has liked it. */
    var liked: Boolean = false
) : java.io.Serializable
