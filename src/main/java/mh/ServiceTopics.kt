package mh

import com.pelnelio.intellismart.dgvcl.R

/** Icons of the service request topics. */
object ServiceTopics {
    /** Icon text resource by topic id: move in, move out, service transfer; other topics use scm_service_other. */
    @JvmField
    val iconMap: HashMap<Int, Int> = hashMapOf(
        30 to R.string.scm_icon_home,
        31 to R.string.scm_address_icon,
        34 to R.string.scm_icon_services,
        514 to R.string.scm_service_other
    )
}
