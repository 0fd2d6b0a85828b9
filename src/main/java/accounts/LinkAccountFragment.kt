/*
 * Collects an account number and ZIP code, checks that both are filled, then asks AccountViewModel
 * to link the account. The answer comes back through the view model's LiveData, not a callback.
 * initViewModel must run before observeViewModel and before any tap, because viewModel is lateinit
 * and reading it earlier throws.
 */
package accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.account.AccountViewModel
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.ProgressDialogHolder
import app.observer.ResponseObserver
import com.pelnelio.intellismart.dgvcl.R

/** Links another service account to the user (module SERVICE_ACCOUNT_NEW): its account number and ZIP code are sent; the server's answer is shown, and OK closes the screen. */
class LinkAccountFragment : BaseFragment() {

    private lateinit var viewModel: AccountViewModel

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getString(R.string.link_account_title))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun observeViewModel() {
        // Observed with the fragment as owner, so the dialog is shown only while the fragment is
        // active. OK finishes the whole host activity, not just this fragment.
        viewModel.linkAccountResult.observe(this) { message ->
            ProgressDialogHolder.showDialog(message, activity, positiveListener = View.OnClickListener { activity?.finish() })
        }
        viewModel.errorLiveData.observe(this, ResponseObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_link_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val number = view.findViewById<EditText>(R.id.etLinkAccountNumber)
        val zipCode = view.findViewById<EditText>(R.id.etLinkZipCode)
        view.findViewById<View>(R.id.btnLinkAccount).setOnClickListener {
            // Only the first blank field gets an error per tap. A blank number stops there even
            // when the ZIP is also blank, and no request is sent.
            when {
                number.text.isBlank() -> number.error = getString(R.string.link_account_number_required)
                zipCode.text.isBlank() -> zipCode.error = getString(R.string.link_account_zip_required)
                else -> {
                    showLoader()
                    viewModel.linkAccount(number.text.toString().trim(), zipCode.text.toString().trim())
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun fragmentTag(): String = "LinkAccountFragment"
    }
}
