package g3

/** Whether a load is retried, and whether its failure was throttled or fatal. */
class RetryPolicy(val retry: Boolean, val throttled: Boolean, val fatal: Boolean)
