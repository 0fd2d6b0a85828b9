@file:Suppress("ClassName")

package androidx.recyclerview.widget

/** RecyclerView.State under its obfuscated name (a parameter type, so an alias). */
typealias y1_2 = RecyclerView.State
