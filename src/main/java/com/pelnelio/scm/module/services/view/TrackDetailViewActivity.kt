/*
 * Shows the detail of one tracked request. onCreate always asks showModule for "TRACK_DETAIL",
 * which puts TrackRequestDetailFragment in the container. Any other module id is handed to
 * UiUtils.openModule with the same bundle.
 */
package com.pelnelio.scm.module.services.view

import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.UiUtils
import utils.replaceFragmentSafely
import app.listeners.TrackRequestDetailFragment
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator

class TrackDetailViewActivity : BaseActivity(), Navigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        showModule(
            intent?.extras,
            "TRACK_DETAIL"
        )
    }

    override fun onErrorRetry() {

    }

    override fun onRefresh() {

    }

    override fun showModule(bundle: Bundle?, moduleId: String) {
        when(moduleId){
            "TRACK_DETAIL"->{
                val fragment = TrackRequestDetailFragment()
                // The intent extras become the fragment's arguments, so whatever the caller put in
                // the intent reaches the detail fragment.
                fragment.arguments = bundle
                supportFragmentManager.replaceFragmentSafely(
                    fragment = fragment
                    , shouldAdd = false
                    , allowStateLoss = true
                    , containerViewId = R.id.fragmentContainer,
                    tag = "TrackRequestDetailFragment"
                )
            }
            else->{UiUtils.openModule(this,moduleId,bundle)}
        }
    }
}
