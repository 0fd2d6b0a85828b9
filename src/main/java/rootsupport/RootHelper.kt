package rootsupport

/** Holder the launch screen keeps for its root checks; it has no state of its own. */
class RootHelper
