package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.payment.databinding.FragmentPaymentMethodBinding

/**
 * The charger-type filter sheet of the charging stations screen ([filterHolder]); its apply
 * button is ui ClickDispatcher action 25.
 */
class ChargingFilterFragment : BottomSheetDialogFragment() {

    /** The stations screen the filter applies to. */
    var filterHolder: ChargingStationHost? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaymentMethodBinding.inflate(inflater, container, false)
        binding.root.findViewById<View>(com.pelnelio.intellismart.dgvcl.R.id.btnApply)
            ?.setOnClickListener(app.ui.clicks.ClickDispatcher(25, binding, this))
        return binding.root
    }

    companion object {
        /** The sheet last created. */
        @JvmStatic
        lateinit var instance: ChargingFilterFragment
    }
}
