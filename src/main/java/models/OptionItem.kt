package models

/** An option of a survey / saving-tip list or an options popup, by its id. */
data class OptionItem(
    var id: String = "0",
    var title: String = "",
    /** The icon shown beside the title, and its visibility. */
    var icon: String = "",
    var iconVisibility: Int = 0
)
