package models

/** An option of a survey / saving-tip list, by its id. */
data class OptionItem(
    var id: String = "0",
    var title: String = ""
)
