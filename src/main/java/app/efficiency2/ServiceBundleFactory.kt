package app.efficiency2

import android.os.Bundle

/**
 * The "My Applications" screen as EfficiencyActivity opens it (an error retry is ui ClickDispatcher action 15);
 * [createBundle] gives the arguments of the service request lists.
 */
class ServiceBundleFactory : MyApplicationFragment() {

    companion object {
        /** Arguments opening the service request lists (track / saved requests) for services (CALL_FOR 1). */
        @JvmStatic
        fun createBundle(): Bundle = Bundle().apply { putInt("com.pelnelio.scm.CALL_FOR", 1) }
    }
}
