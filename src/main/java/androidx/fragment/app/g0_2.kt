@file:Suppress("ClassName")

package androidx.fragment.app

/** Fragment under its obfuscated name (a parameter type that takes any fragment, so an alias). */
typealias g0_2 = Fragment
