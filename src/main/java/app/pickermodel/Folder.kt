package app.pickermodel

/** A media folder (album) of the device: its bucket id and name. */
data class Folder(
    var bucketId: Long = 0L,
    var name: String = ""
)
