package app.billing2

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.pelnelio.intellismart.dgvcl.R
import android.widget.LinearLayout
import app.payment.PaymentNavigator
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnelio.scm.application.callback.IPageTitle
import com.pelnelio.scm.module.success.model.ReviewItem

/**
 * Step two of the payment plan: the plan's instalment schedule to review. The rows come as JSON in the
 * argument "com.pelnelio.scm.REVIEW_ITEMS" (label and value of each instalment), the plan amount in
 * "com.pelnelio.scm.KEY_AMOUNT".
 */
class ReviewPlanFragment : BaseFragment(), IPageTitle {

    /** The instalment rows shown. */
    var reviewItems: List<ReviewItem> = emptyList()

    override fun getTitle(): String = "Review your plan"

    /** The host shows the flow's stepper and toolbar. */
    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val json = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS")
        reviewItems = if (json.isNullOrEmpty()) emptyList() else
            Gson().fromJson<List<ReviewItem>>(json, object : TypeToken<List<ReviewItem>>() {}.type) ?: emptyList()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        val amount = arguments?.getString("com.pelnelio.scm.KEY_AMOUNT")
        if (!amount.isNullOrEmpty()) {
            list.addView(TextView(context).apply { text = amount; setPadding(0, 0, 0, padding) })
        }
        for (item in reviewItems) {
            list.addView(TextView(context).apply { text = item.label })
            list.addView(TextView(context).apply { text = item.value ?: ""; setPadding(0, 0, 0, padding) })
        }
        // Continue goes on to the payment method step; a typed review (an enrolment's) confirms it.
        list.addView(Button(context).apply {
            text = getResourceString(R.string.ML_Continue)
            setOnClickListener {
                val flow = parentFragment as? PaymentNavigator
                if (arguments?.getString("com.pelnelio.scm.REVIEW_TYPE") != null) flow?.showConfirmation() else flow?.onNext()
            }
        })
        return ScrollView(context).apply { addView(list) }
    }
}
