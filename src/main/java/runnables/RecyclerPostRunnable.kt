/*
 * When run, replaces the fragment's items with the non-null modules and gives the binding's second
 * view, cast to RecyclerView, an adapter with one padded text row per module. Tapping a row writes
 * that module's ids into the fragment and asks it to request the module's FAQ.
 */
package runnables

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.faq.FaqListFragment
import app.faq.FaqListFragment.Companion.requestCustomerFaq
import bindings.FaqBinding
import org.json.JSONObject

/**
 * Posted to the FAQ list once the module list arrives: shows the [modules] as a grid of names;
 * choosing one loads that module's FAQ. [kind] is the caller's tag.
 */
class RecyclerPostRunnable(
    private val binding: FaqBinding,
    private val fragment: FaqListFragment,
    private val modules: ArrayList<*>,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Clearing first keeps a second run from adding the same items twice.
        fragment.items.clear()
        fragment.items.addAll(modules.filterNotNull())
        (binding.second as RecyclerView).adapter = ModuleAdapter(fragment, modules)
    }

    /**
     * The adapter keeps the unfiltered list, so a null module still gets a row, shown with an
     * empty name.
     */
    private class ModuleAdapter(val fragment: FaqListFragment, val modules: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val module = modules[position]
            (holder.itemView as TextView).text = nameOf(module)
            holder.itemView.setOnClickListener {
                fragment.moduleId = idOf(module, "ModuleId", "module_id")
                // A module without a sub-module id sends "0": {"ModuleId":"7"} sets moduleId "7"
                // and submoduleId "0".
                fragment.submoduleId = idOf(module, "SubModuleId", "submodule_id").ifEmpty { "0" }
                fragment.requestCustomerFaq()
            }
        }

        override fun getItemCount(): Int = modules.size

        /**
         * Keys are tried in order and the first non-empty value wins, so {"name":"Bills"} shows
         * "Bills"; a non-JSON module shows its toString.
         */
        private fun nameOf(module: Any?): String = when (module) {
            is JSONObject -> listOf("ModuleName", "module_name", "Name", "name").map { module.optString(it) }.firstOrNull { it.isNotEmpty() } ?: ""
            else -> module?.toString() ?: ""
        }

        /**
         * A non-JSON module gives an empty id.
         */
        private fun idOf(module: Any?, vararg keys: String): String = when (module) {
            is JSONObject -> keys.map { module.optString(it) }.firstOrNull { it.isNotEmpty() } ?: ""
            else -> ""
        }
    }
}
