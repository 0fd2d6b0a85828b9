package broadcast

/** One node of a pending result's waiter chain (a parked thread and the next waiter), as PermissionUtils' helpers link it. */
open class ActivityClient
