package app.helpers

import android.os.Bundle
import app.navigation.NavigationIntents

/** Builds the arguments that open a dynamic (smart) form. */
object FormBundleFactory {

    const val KEY_REQUEST_TYPE_ID = "com.pelnelio.scm.REQUEST_TYPE_ID"

    /** Arguments for form [formId] / [subFormId]; [requestTypeId] preselects the request type when not 0. */
    @JvmStatic
    @JvmOverloads
    fun createBundle(formId: String, subFormId: String, requestTypeId: Int = 0): Bundle =
        NavigationIntents.smartFormBundle(formId, subFormId).apply {
            if (requestTypeId != 0) putInt(KEY_REQUEST_TYPE_ID, requestTypeId)
        }
}
