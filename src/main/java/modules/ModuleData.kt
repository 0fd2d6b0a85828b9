package modules

/** One item in a delegate adapter's list; each row type's data class implements it. */
interface ModuleData
