// Stand-in: the app's key is hidden in its own code and is not part of this build. Each part throws
// IllegalStateException("no key in this build"); callers that need the key fail when they ask for it.
package app.security

/** The parts of the app's key for variant [variant]; in this build there is no key. */
class KeyParts(val variant: Int) {
    val prefix: String get() = throw IllegalStateException("no key in this build")
    val middle: String get() = throw IllegalStateException("no key in this build")
    val suffix: String get() = throw IllegalStateException("no key in this build")
}
