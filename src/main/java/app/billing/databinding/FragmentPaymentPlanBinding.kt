/*
 * Wraps the payment plan layout so the fragment can reach its views in two groups: the enrolled
 * plan card and the block shown without a plan. inflate builds the view tree and then passes it to
 * bind. bind looks up each view id once and hands the views to the Enrolled and Unenrolled
 * holders. The fragment then shows or hides one group or the other.
 */
package app.billing.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.pelnelio.intellismart.dgvcl.R

/** View binding of fragment_payment_plan: the not-enrolled block and the enrolled plan card. */
class FragmentPaymentPlanBinding private constructor(
    private val rootView: View,
    val enrolled: Enrolled,
    val unenrolled: Unenrolled
) : ViewBinding {

    /**
     * Returns the inflated layout root, not either group.
     */
    override fun getRoot(): View = rootView

    /** The card of an enrolled plan: amount, creation date, schedule and cancel button. */
    class Enrolled(
        val cvEnrollmentDetail: View,
        val amountView: TextView,
        val dateView: TextView,
        val itemList: RecyclerView,
        val btnCancelPlan: View
    )

    /** The block shown without a plan: its description, info icon and enrol button. */
    class Unenrolled(
        val clUnEnrolled: View,
        val descriptionView: TextView,
        val icInfoIcon: View,
        val btnEnroll: View
    )

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPaymentPlanBinding {
            // Inflated with attach set to false, so the parent only supplies layout params here.
            // The view is added just below when asked. If attachToParent is true but parent is
            // null, nothing is attached.
            val root = inflater.inflate(R.layout.fragment_payment_plan, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each findViewById result goes straight into a holder parameter of a non-null Kotlin
         * type. An id missing from the layout therefore fails here, while the binding is built,
         * and not later on first use.
         */
        @JvmStatic
        fun bind(root: View): FragmentPaymentPlanBinding = FragmentPaymentPlanBinding(
            root,
            Enrolled(
                root.findViewById(R.id.cvEnrollmentDetail),
                root.findViewById(R.id.tvPlanAmount),
                root.findViewById(R.id.tvPlanDate),
                root.findViewById(R.id.rvPlanSchedule),
                root.findViewById(R.id.btnCancelPlan)
            ),
            Unenrolled(
                root.findViewById(R.id.clUnEnrolled),
                root.findViewById(R.id.tvPaymentPlanDescription),
                root.findViewById(R.id.icInfoIcon),
                root.findViewById(R.id.btnEnroll)
            )
        )
    }
}
