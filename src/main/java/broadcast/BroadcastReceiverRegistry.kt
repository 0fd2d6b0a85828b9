package broadcast

/** A pending result that PermissionUtils' atomic helpers update: its listener and waiter chains and its value. */
open class BroadcastReceiverRegistry
