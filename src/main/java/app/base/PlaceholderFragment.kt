/*
 * Shows only a title label taken from the fragment's arguments. onCreateView inflates the layout,
 * finds the label and wraps both in a holder, and onViewCreated then writes the title into that
 * label, so the holder has to be set before onViewCreated runs.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewbinding.ViewBindings

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView

import views.AccessibilityUtils

class PlaceholderFragment : BaseFragment() {

    private lateinit var binding: AccessibilityUtils
    override fun configureToolbar(): ToolbarConfig? {
        // A back toolbar is built only for a top-level fragment; when nested in another fragment
        // it returns null.
        return if (parentFragment == null) {
            createBackToolbar(
                titleId = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
            )
        } else {
            null
        }
    }

    override fun onResumeHidden(){

    }

    override fun onPauseHidden() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the framework attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_placeholder, null, false)
        // A layout without tvLabel fails at once, naming the missing resource in the message.
        val label = ViewBindings.findChildViewById<SCMTextView>(view, R.id.tvLabel)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvLabel))
            )
        // The layout root must be a FrameLayout, otherwise this cast throws.
        val layout = view as FrameLayout
        binding = AccessibilityUtils(3, layout, label)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.labelView as SCMTextView).setText(arguments?.getString("com.pelnelio.scm.TITLE", "") ?: "")
    }
}
