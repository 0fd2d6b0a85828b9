/*
 * Shows the signed-in user's account information in a list and sends account actions to two view
 * models. Each resume requests customer info for the stored service address and the user's
 * settings; answers come back through the LiveData observers registered in observeViewModels.
 * ProfileEventHandler stores the tapped row in selectedAccount and then calls updateUserProfile or
 * the view model directly. ActionTask (type 0) sends a failed request's tag to handleTag, which
 * repeats the matching call. The binding is only valid between onCreateView and onDestroyView.
 */
package account.ui.dispatch

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnelio.intellismart.dgvcl.R
import app.billing.AccountData
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ConfirmAction
import app.base.ToolbarConfig
import app.callbacks.ModuleIdMapper
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.databinding.AccountInfoBinding
import loginviewmodel.LoginViewModel
import app.account.AccountViewModel
import app.ui.decoration.SpacingItemDecoration
import androidx.lifecycle.ViewModelProvider

class AccountInfoFragment : BaseFragment() {
    /**
     * Set by ProfileEventHandler before it acts on a row; while null, updateUserProfile and the
     * delete branch of handleTag do nothing.
     */
    var selectedAccount: AccountData? = null
    var binding: AccountInfoBinding? = null
    /**
     * Public because ProfileEventHandler calls deleteAccount on it; lateinit, so reading it before
     * initViewModels runs throws UninitializedPropertyAccessException.
     */
    lateinit var myProfileViewModel: AccountViewModel
    private lateinit var loginViewModel: LoginViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountInfoBinding.inflate(inflater, container)
        // The binding was assigned on the line above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no destroyed views; any binding!! access before the next
        // onCreateView would throw.
        binding = null
    }

    /**
     * Sets up the list and the action button; the customer info is requested on each resume (onResume).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.itemAnimator = DefaultItemAnimator()
        val spacingInPixels =
            UiUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing)
        binding!!.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                spacingInPixels,
                1
            )
        )
        binding!!.button.visibility = View.VISIBLE
        binding!!.button.setOnClickListener(ConfirmAction(1))
    }

    /** Lists the accounts again on each return, e.g. from linking one, and reloads the user's service addresses (AddressListObserver). */
    override fun onResume() {
        super.onResume()
        loadCustomerInfo()
        loginViewModel.accountApiClient.fetchUserSettings(UserSession.getUserId())
    }

    override fun observeViewModels() {
        // Each result stream gets its own number, 0 to 4, so one observer class can tell which
        // call answered or failed.
        myProfileViewModel.accountInfoResult.observe(this, ResultObserver(this, 0))
        myProfileViewModel.updateProfileResult.observe(this, ResultObserver(this, 1))
        myProfileViewModel.deleteAccountResult.observe(this, ResultObserver(this, 2))
        myProfileViewModel.switchAccountResult.observe(this, ResultObserver(this, 3))
        loginViewModel.getAccountSiteMapp.observe(this, AddressListObserver())
        myProfileViewModel.errorLiveData.observe(this, ResultObserver(this, 4))
    }

    override fun initViewModels() {
        myProfileViewModel =
            ViewModelProvider(this).get(AccountViewModel::class.java)
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    fun loadCustomerInfo() {
        this.dismissKeyboard()
        // With no stored service address, no request is made and the screen keeps its current
        // list.
        AddressStore.getServiceAddress()?.let { address ->
            myProfileViewModel.fetchCustomerInfo(
                address.premiseNumber,
                address.streetAddress,
                address.city, address.zipCode
            )
        }
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(ModuleIdMapper.getLabel("ACCOUNT_INFO"))
    }

    /**
     * Called by ActionTask with the failed request's tag; TextUtils.equals tolerates a null tag,
     * and a null or unknown tag matches no branch, so nothing is retried.
     */
    fun handleTag(tag: String?) {
        if (TextUtils.equals(tag, "UPDATE_USER_PROFILE_TAG")) {
            updateUserProfile()
        } else if (TextUtils.equals(tag, "LOAD_CUSTOMER_INFO_TAG")) {
            loadCustomerInfo()
        } else if (TextUtils.equals(tag, "DELETE_ACCOUNT_INFO_TAG")) {
            // Repeats the same delete that ProfileEventHandler issues for "account_delete", using
            // the account it stored.
            this.dismissKeyboard()
            selectedAccount?.let { selectedAccount ->
                myProfileViewModel.deleteAccount(
                    selectedAccount.accountNumber,
                    selectedAccount.premiseNumber
                )
            }
        }
    }

    /**
     * Resends the selected account's own mobile phone, after StringUtils.normalize, with its
     * account and premise numbers; the remaining arguments are fixed. ProfileEventHandler calls it
     * on "account_Switch", and handleTag calls it on retry.
     */
    fun updateUserProfile() {
        this.dismissKeyboard()
        selectedAccount?.let {
            myProfileViewModel
                .updateProfile(
                    0,
                    StringUtils.normalize(it.mobilePhone),
                    it.accountNumber,
                    it.premiseNumber,
                    "",
                    "",
                    false
                )
        }
    }

    companion object
}
