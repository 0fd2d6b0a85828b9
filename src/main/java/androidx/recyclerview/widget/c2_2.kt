@file:Suppress("ClassName")

package androidx.recyclerview.widget

/** RecyclerView.ViewHolder under its obfuscated name (a type every holder must fit, so an alias). */
typealias c2_2 = RecyclerView.ViewHolder
