package com.pelnelio.scm.module.smart_home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject

/** A single-choice list of thermostats to add (each given as JSON, "deviceName" shown); a tap selects the row's [Item]. */
class SelctionAddItemAdapter(thermostats: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One thermostat (its JSON) and whether it is chosen; toString gives the JSON. */
    class Item(val json: String, var isSelected: Boolean = false) {
        override fun toString(): String = json
    }

    val items = ArrayList(thermostats.map { Item(it) })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val row = holder.itemView as CheckedTextView
        row.text = JSONObject(item.json).optString("deviceName")
        row.isChecked = item.isSelected
        row.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            items.forEachIndexed { index, other -> other.isSelected = index == at }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
