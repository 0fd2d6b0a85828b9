package broadcast

/** One node of a pending result's listener chain, as PermissionUtils' atomic helpers compare and swap it. */
open class BroadcastQueue
