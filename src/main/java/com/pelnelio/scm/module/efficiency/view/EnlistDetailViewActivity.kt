/*
 * Shows an enlist detail screen. onCreate always requests "ENLIST_DETAIL", and showModuleFragment
 * places an EnlistDetailFragment with the intent's extras as its arguments, passing false for the
 * back stack and true for replacing. There is no companion that builds the intent, so callers put
 * together the extras themselves.
 */
package com.pelnelio.scm.module.efficiency.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.efficiency2.EnlistDetailFragment
import navigation.Navigator
import com.pelnelio.intellismart.dgvcl.R

class EnlistDetailViewActivity : BaseActivity(), Navigator {
    override fun onPreLoad() {

    }

    override fun onPostLoad() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        showModuleFragment(intent?.extras, "ENLIST_DETAIL")
    }

    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragmentManager = supportFragmentManager
        val transaction: Fragment
        val tag: String
        var addToBackStack: Boolean
        var shouldReplace = true
        when(moduleId){
            "ENLIST_DETAIL" -> {
                transaction = EnlistDetailFragment().apply {
                    // Assigned directly without a null check, so the arguments are null when the
                    // intent carried no extras.
                    this.arguments = bundle
                }
                tag = "EnlistDetailFragment"
                addToBackStack = false
            }
            else -> return
        }
        AppUtils.replaceFragment(fragmentManager, R.id.fragmentContainer, transaction, tag, addToBackStack, shouldReplace)
    }

}
