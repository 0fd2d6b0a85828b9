package navigation

import android.os.Bundle

/**
 * A screen that hosts modules (an activity, or a fragment with children): its fragments ask it to open a
 * module by id, with the module's arguments. The names other than showModule are the same request.
 */
interface Navigator {

    /** Opens module [moduleId] with [bundle] as its arguments. */
    fun showModule(bundle: Bundle?, moduleId: String)

    fun navigate(bundle: Bundle?, moduleId: String) = showModule(bundle, moduleId)

    /** Opens module [moduleId] (nothing when it is null) with [bundle]. */
    fun openModule(bundle: Bundle?, moduleId: String?) {
        if (moduleId != null) showModule(bundle, moduleId)
    }

    /** The profile (and its address list) was loaded again; a host showing it may refresh. */
    fun onProfileDataReady() {}
}
