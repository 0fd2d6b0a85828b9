/*
 * Hosts the service-request screens in one container and picks the fragment from the module id in
 * the launching intent. onCreate reads CALL_FOR (default 1) and the module id (default
 * "SERVICES"), then passes both the id and the intent extras to showModule. showModule replaces
 * the container's fragment and gives the extras to that fragment as its arguments. The toolbar
 * label comes from callFor. The companion builds the intents and extras that reach onCreate.
 */
package com.pelnelio.scm.module.services.view

import android.content.Intent
import android.content.Context
import android.os.Bundle
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.callbacks.ModuleIdMapper
import utils.replaceFragmentSafely
import app.listeners.NewRequestFragment
import app.listeners.SavedServiceFragment
import app.listeners.ServiceOptionFragment
import app.listeners.TrackRequestFragment
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator

class ServiceActivity : BaseActivity(), Navigator {

    /**
     * 1 selects the services toolbar label; any other value, such as the 2 that createBundle puts,
     * selects the connect-me label.
     */
    private var callFor = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // The default 1 is kept when the extra is absent, and the elvis also covers a null intent
        // or null extras.
        callFor = intent?.extras?.getInt("com.pelnelio.scm.CALL_FOR", callFor) ?: callFor
        // Without a module id the activity opens the option list, as if "SERVICES" were asked for.
        val moduleId = intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") ?: "SERVICES"
        showModule(
            intent?.extras,
            moduleId
        )
    }

    override fun onErrorRetry() {

    }

    override fun onRefresh() {

    }

    override fun createInitialFragment(): ToolbarConfig {

        // For example, callFor 2 gives the label that ModuleIdMapper maps to "CONNECT_ME".
        return createToolbarConfig(ModuleIdMapper.getLabel(if (callFor==1) "SERVICES" else "CONNECT_ME"))
    }

    override fun showModule(bundle: Bundle?, moduleId: String) {
        // "SERVICES" and "CONNECT_ME" open the same option fragment, which differs only by its
        // arguments. An unknown id leaves the container as it is.
        when(moduleId){
            "SERVICES","CONNECT_ME" ->{
                val fragment = ServiceOptionFragment()
                fragment.arguments = bundle
                // Only this branch passes allowStateLoss false; the other three pass true.
                supportFragmentManager.replaceFragmentSafely(
                    fragment = fragment
                    , shouldAdd = false
                    , allowStateLoss = false
                    , containerViewId = R.id.fragmentContainer,
                    tag = "ServiceOptionFragment"
                )
            }
            "TRACK_SERVICE_REQUEST" ->{
                val fragment = TrackRequestFragment()
                fragment.arguments = bundle
                supportFragmentManager.replaceFragmentSafely(
                    fragment = fragment
                    , shouldAdd = false
                    , allowStateLoss = true
                    , containerViewId = R.id.fragmentContainer,
                    tag = "TrackRequestFragment"
                )
            }
            "NEW_SERVICE_REQUEST" ->{
                val fragment = NewRequestFragment()
                fragment.arguments = bundle
                supportFragmentManager.replaceFragmentSafely(
                    fragment = fragment
                    , shouldAdd = false
                    , allowStateLoss = true
                    , containerViewId = R.id.fragmentContainer,
                    tag = "NewRequestFragment"
                )
            }
            "SAVED_SERVICE_REQUEST" ->{
                val fragment = SavedServiceFragment()
                fragment.arguments = bundle
                supportFragmentManager.replaceFragmentSafely(
                    fragment = fragment
                    , shouldAdd = false
                    , allowStateLoss = true
                    , containerViewId = R.id.fragmentContainer,
                    tag = "ServiceOptionFragment"
                )
            }
            else-> {}
        }
    }

    /**
     * createIntent merges the bundle after putting the module id. A KEY_MODULE_ID inside that
     * bundle would therefore replace moduleId.
     */
    companion object {
        /** The extras opening this screen as "Connect me" (its toolbar and options; CALL_FOR 2). */
        @JvmStatic
        fun createBundle(): Bundle = Bundle().apply { putInt("com.pelnelio.scm.CALL_FOR", 2) }

        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, ServiceActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
