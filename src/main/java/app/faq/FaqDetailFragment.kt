/*
 * Shows a single FAQ entry. onCreateView inflates the detail layout and wraps its answer and
 * question text views in a FaqBinding. onViewCreated then fills those views from the FaqData in
 * the arguments: the question as plain text and the answer parsed from HTML. Because onViewCreated
 * reads the binding, it depends on onCreateView having returned normally.
 */
package app.faq

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import app.base.BaseFragment
import app.base.ToolbarConfig

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.contact_support.model.FaqData

import localization.ResourceStrings

import bindings.FaqBinding
import views.ViewFinder

class FaqDetailFragment : BaseFragment() {

    lateinit var faqData : FaqData

    lateinit var binding: FaqBinding
    override fun getToolbarConfig(): ToolbarConfig? {
        return createBackToolbar(
            ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES)
        )
    }

    override fun onSetupViews() {
    }

    override fun onReleaseResources() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.fragment_faq_detail, null, false)
        // i holds the ID being looked up, so the exception below names the view that was missing.
        // It names faqanstv if the first lookup fails, and faqquestv if only the second lookup
        // fails.
        var i = R.id.faqanstv
        (ViewFinder.findChildViewById(view, i) as SCMTextView?)?.also { faqanstv ->
            i = R.id.faqquestv
            (ViewFinder.findChildViewById(view, i) as SCMTextView?)?.also { faqquestv ->
                binding = FaqBinding((view as ScrollView), faqanstv, faqquestv, 4)
                return binding.root
            }
        }

        val name = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must hold a FaqData under FAQ_DATA; if that entry is missing or holds
        // another type, this cast throws.
        faqData = arguments?.getSerializable("FAQ_DATA") as FaqData


        (binding.second as SCMTextView).text = faqData.faq
        val html = Html.fromHtml(faqData.answer, 0)
        (binding.first as SCMTextView).text = html
    }
}
