package app.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Builds the intents and argument bundles that open modules in their own screens. */
object NavigationIntents {

    const val KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID"
    const val KEY_FORM_ID = "com.pelnelio.scm.KEY_FORM_ID"
    const val KEY_SUB_FORM_ID = "com.pelnelio.scm.KEY_SUB_FORM_ID"

    // Named, not referenced: the accounts screen is built with the screens that open it.
    private const val SERVICE_ACCOUNT_ACTIVITY =
        "com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity"

    /** Arguments that open smart form [formId] (and [subFormId] inside it, when not blank). */
    @JvmStatic
    fun smartFormBundle(formId: String, subFormId: String): Bundle = Bundle().apply {
        putString(KEY_FORM_ID, formId)
        putString(KEY_SUB_FORM_ID, subFormId)
    }

    /** Opens the service accounts screen on module [moduleId] with [bundle] as its extras. */
    @JvmStatic
    fun serviceAccountIntent(bundle: Bundle?, context: Context, moduleId: String): Intent =
        Intent().setClassName(context, SERVICE_ACCOUNT_ACTIVITY).apply {
            if (bundle != null) putExtras(bundle)
            putExtra(KEY_MODULE_ID, moduleId)
        }
}
