package app.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.map.AddAttachmentLayoutBinding
import app.ui.search.EditorActionListener
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMEditText

/** A city / ZIP search screen: one input whose search action hands the entered text to the opener. */
class LocationSearchFragment : BaseFragment() {

    /** The screen's views: its root and the search input. */
    class Binding(val root: View, val inputLayout: AddAttachmentLayoutBinding)

    lateinit var binding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val input = SCMEditText(inflater.context)
        input.hint = getResourceString(R.string.ML_SearchByCity)
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        input.isSingleLine = true
        root.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        binding = Binding(root, AddAttachmentLayoutBinding(root as View, input))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputLayout.editText.setOnEditorActionListener(EditorActionListener(this, 4))
    }

    /** Sends the entered text to the opener as the fragment result [RESULT_KEY] ([EXTRA_QUERY]). */
    fun performSearch() {
        dismissKeyboard()
        val query = binding.inputLayout.editText.text.toString().trim()
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(EXTRA_QUERY to query))
    }

    companion object {
        const val RESULT_KEY = "LocationSearchFragment"
        const val EXTRA_QUERY = "EXTRA_QUERY"
    }
}
