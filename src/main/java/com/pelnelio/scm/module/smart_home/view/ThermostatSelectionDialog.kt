package com.pelnelio.scm.module.smart_home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.DialogListBinding
import app.listeners.ClickDispatchListener
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.smart_home.adapter.SelctionAddItemAdapter
import localization.ResourceStrings
import org.json.JSONArray
import org.json.JSONObject

/**
 * Picks one thermostat (argument THERMOSTATS_KEY, a JSON array) to add; Save hands it to the list
 * screen of [selectionListener] as module SELECT_THERMOSTAT (ClickDispatchListener action 11).
 */
class ThermostatSelectionDialog : DialogFragment() {

    /** The thermostat list screen the choice goes back to. */
    class SelectionListener(val fragment: ThermostatListFragment)

    lateinit var selectionListener: SelectionListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val items = ArrayList<SelctionAddItemAdapter.Item>()
        val array = JSONArray(arguments?.getString(KEY_THERMOSTATS) ?: "[]")
        for (i in 0 until array.length()) {
            val row = array.optJSONObject(i) ?: JSONObject()
            items.add(SelctionAddItemAdapter.Item(row))
        }
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SelctionAddItemAdapter(items)
        }
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val binding = DialogListBinding(root, list)
        val save = Button(context).apply {
            text = ResourceStrings.getLabel(R.string.ML_MyAccount_btn_Save)
            setOnClickListener(ClickDispatchListener(11, binding, this@ThermostatSelectionDialog))
        }
        root.addView(save)
        return root
    }

    companion object {
        const val KEY_THERMOSTATS = "THERMOSTATS_KEY"
    }
}
