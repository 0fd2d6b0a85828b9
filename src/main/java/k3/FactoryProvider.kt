package k3

/** The factory a loader came from, with the kind of data it gives (as the kind of [i_2]). */
class FactoryProvider(@JvmField val factory: ServiceModule, @JvmField val kind: Int)

