package base

/** What a dashboard module's controls are bound to (its data or host), as their shared listeners take it. */
interface BaseModuleData
