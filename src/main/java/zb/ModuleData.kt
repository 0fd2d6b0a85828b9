package zb

/** A row of an adapter-delegate list. */
typealias ModuleData = modules.ModuleData
