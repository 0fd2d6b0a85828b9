package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R

/**
 * The energy assistance income form: the household's income answers ([income]) and its list of
 * income entries ([itemsState]); adding an entry is ui ClickDispatcher action 19.
 */
class EligibilityForm : BaseFragment() {

    /** The income answers; the text answers hold the form items they are written into. */
    class Income {
        var earnedIncome: Boolean = false
        var unearnedIncome: Boolean = false
        var payFrequency: Any? = null
        var employerName: Any? = null
        var employerPhone: Any? = null
        var otherIncomeSource: Any? = null
    }

    /** The income entries shown in the form's list. */
    class ItemsState {
        val items = ArrayList<Any?>()
    }

    /** The address line field (it also shows the chosen pay frequency). */
    var addressLineOneField: InputFieldController? = null
    val income = Income()
    val itemsState = ItemsState()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Eligibility))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        val add = Button(inflater.context).apply { text = "+" }
        add.setOnClickListener { loadItems() }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ListView(inflater.context).apply { adapter = this@EligibilityForm.adapter },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(add)
        }
    }

    /** Adds one empty income entry at the end of the list. */
    fun loadItems() {
        itemsState.items.add(Income())
        adapter?.add((itemsState.items.size).toString())
    }
}
