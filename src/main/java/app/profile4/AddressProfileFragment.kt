package app.profile4

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.ui.inputfield.InputFieldController
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

/** The service account's address screen: an address field whose request goes to the opener as a fragment result. */
class AddressProfileFragment : BaseFragment() {

    /** The progress dialog shown while the address is sent; null when none shows. */
    var loadingDialog: Dialog? = null

    /** The address input; null until the view is created. */
    var addressField: InputFieldController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val field = ExSCMEditText(inflater.context)
        root.addView(field, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addressField = InputFieldController(inflater.context, field)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        addressField = null
    }

    /** The address request built from the screen's current field: the entered address. */
    fun getAddressRequest(): HashMap<String, String> =
        hashMapOf(KEY_ADDRESS to (addressField?.getValue() ?: ""))

    /** Hands [request] to the opener as the fragment result [RESULT_KEY]. */
    fun submitAddress(request: HashMap<String, String>) {
        if (!isAdded) return
        parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(*request.toList().toTypedArray()))
    }

    companion object {
        const val RESULT_KEY = "AddressProfileFragment"
        const val KEY_ADDRESS = "Address"
    }
}
