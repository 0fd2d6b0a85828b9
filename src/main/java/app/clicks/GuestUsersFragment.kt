/*
 * Shows the account's guests in a list and opens the invite screen either empty or with one guest.
 * The view model is created in initViewModel and observed in observeViewModel, and loadGuestUsers
 * sends the request once the view exists. An answer on guestUsersData replaces the guests list and
 * refreshes the adapter, while an error goes to showError; both paths hide the loader shown when
 * the request starts. A row click goes through a ClickDispatcher carrying the row's GuestUserItem,
 * and openGuestUser packs a guest as JSON for the invite screen.
 */
package app.clicks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.guestuser.GuestUserItem
import app.guestuser.GuestUserViewModel
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R
import guestuser.GuestUser
import org.json.JSONObject

/** The guest users of the account: a row per guest; a row opens the guest in the invite screen to edit. */
class GuestUsersFragment : BaseFragment() {

    /**
     * This must be set by initViewModel before observeViewModel or loadGuestUsers use it; reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GuestUserViewModel
    /**
     * The adapter reads this list, and it is refilled in place so the adapter keeps the same
     * reference.
     */
    private val guests = ArrayList<GuestUser>()
    /**
     * This is held so the data observer can refresh the adapter; the observer's safe calls skip
     * the refresh while it is null.
     */
    private var list: RecyclerView? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_InviteGuestUser))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(GuestUserViewModel::class.java)
    }

    override fun observeViewModel() {
        // Each delivery replaces every row, so an empty list clears the screen.
        viewModel.guestUsersData.observe(this, LiveDataObserver<List<GuestUser>>({ users ->
            hideLoader()
            guests.clear()
            guests.addAll(users)
            list?.adapter?.notifyDataSetChanged()
        }))
        viewModel.errorLiveData.observe(this, LiveDataObserver<app.network.ApiError>({ error ->
            hideLoader()
            showError(error)
        }))
    }

    /**
     * The layout is built in code as a vertical column with the invite button above the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // The invite button opens the invite screen empty (invite mode).
            addView(Button(inflater.context).apply {
                id = R.id.btnInvite
                text = getResourceString(R.string.ML_InviteGuestUser)
                setOnClickListener { showInvite(null) }
            })
            addView(RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
                adapter = GuestAdapter()
                list = this
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so coming back from the invite screen through
        // the back stack reloads the list.
        loadGuestUsers()
    }

    /** Requests the account's guest users (tag GET_GUEST_USERS_TAG). */
    fun loadGuestUsers() {
        showLoader()
        // The request sends the signed-in user's id and the app's language code.
        val params = hashMapOf<String, Any?>(
            "UserID" to UserSession.getUserId(),
            "LanguageCode" to AppUtils2.getLanguageCode()
        )
        viewModel.getApi().requestWithOptions("https://api.example/API/Account/GetGuestUserList", "GET_GUEST_USERS_TAG", params)
    }

    /** Opens [guestUser] in the invite screen (edit mode: the guest goes as JSON under KEY_USER). */
    fun openGuestUser(guestUser: GuestUser) {
        // The keys are the field names the invite screen reads back, and a guest without a service
        // account sends "". A null value leaves its key out, because JSONObject.put with null
        // removes that name.
        val json = JSONObject()
            .put("RoleId", guestUser.userRole)
            .put("RoleName", guestUser.roleName)
            .put("GuestName", guestUser.name)
            .put("Status", guestUser.status)
            .put("RequestID", guestUser.guestUserId)
            .put("GuestEmailAddress", guestUser.email)
            .put("AccessExpiryDate", guestUser.accessPeriod)
            .put("RequestDate", guestUser.requestDate)
            .put("ExpirationDate", guestUser.expirationDate)
            .put("RequestStatus", guestUser.requestStatus)
            .put("UtilityAccountNumber", guestUser.serviceAccount?.getAccountNumber().orEmpty())
            .put("GuestPhoneNumber", guestUser.mobilenumber)
        showInvite(Bundle().apply { putString("KEY_USER", json.toString()) })
    }

    /** Opens the invite screen over the list with [arguments] (a guest under KEY_USER to edit, or none to invite). */
    fun showInvite(arguments: Bundle?) {
        // A new invite fragment is made on each open, so no state carries over from an earlier
        // guest.
        val invite = GuestUserInviteFragment()
        invite.arguments = arguments
        // The invite screen replaces this one in the container given by this fragment's id. Adding
        // it to the back stack lets Back return to the list.
        parentFragmentManager.beginTransaction()
            .replace(id, invite, "GuestUserInviteFragment")
            .addToBackStack(null)
            .commit()
    }

    /** The guest rows: name and status; a click goes to ClickDispatcher action 1. */
    private inner class GuestAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * One listener is shared by all rows, and each row gets its own dispatcher carrying its
         * guest.
         */
        private val clickListener = GuestUserClickListener(this@GuestUsersFragment)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // This is the platform's two-line item layout: text1 holds the name and text2 the
            // status.
            val view = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val guest = guests[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = guest.name
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = guest.status
            // The listener is set on every bind; otherwise a recycled row would keep an earlier
            // guest's dispatcher.
            holder.itemView.setOnClickListener(ClickDispatcher(1, clickListener, GuestUserItem(guest)))
        }

        override fun getItemCount(): Int = guests.size
    }
}
