package app.messages

/** The message detail's attachment holder, handed to the reply sheet as its [SheetData]. */
interface ByteArrayArrayHolder : SheetData
