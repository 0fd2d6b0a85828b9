@file:Suppress("ClassName")

package androidx.fragment.app

/** FragmentManager under its obfuscated name (a parameter type, so an alias). */
typealias f1_2 = FragmentManager
