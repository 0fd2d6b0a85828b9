@file:Suppress("ClassName")

package androidx.recyclerview.widget

/** RecyclerView.Adapter over plain view holders under its obfuscated name. */
abstract class y0_2 : RecyclerView.Adapter<RecyclerView.ViewHolder>()
