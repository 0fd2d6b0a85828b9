@file:Suppress("ClassName")

package androidx.fragment.app

/** FragmentActivity under its obfuscated name (a class, since Java code names it as a type). */
open class j0_2 : FragmentActivity()
