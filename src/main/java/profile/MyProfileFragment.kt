package profile

import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.profile2.ProfileViewModel
import com.pelnelio.intellismart.dgvcl.R

/** The signed-in user's profile screen: its view model sends the profile requests (data download, forget me). */
open class MyProfileFragment : BaseFragment() {

    lateinit var myProfileViewModel: ProfileViewModel

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_MyProfile_Title))

    override fun initViewModel() {
        myProfileViewModel = ViewModelProvider(this)[ProfileViewModel::class.java]
    }

    /** A user-behaviour event of the My Profile page. */
    fun trackEvent(actionType: String, code: String, detail: String = "") {
        trackUserBehavior("My Account", "My Profile", actionType, code, detail)
    }
}
