package success

import android.os.Bundle

/** What a success screen shows: a title, a subtitle (such as a confirmation number) and a message. */
class SuccessScreenConfig {
    var title: String = ""
    var subtitle: String = ""
    var message: String = ""

    /** The arguments SuccessFragment reads. */
    fun toBundle(): Bundle = Bundle().apply {
        putString(KEY_TITLE, title)
        putString(KEY_SUBTITLE, subtitle)
        putString(KEY_MESSAGE, message)
    }

    companion object {
        const val KEY_TITLE = "com.pelnelio.scm.SUCCESS_TITLE"
        const val KEY_SUBTITLE = "com.pelnelio.scm.SUCCESS_SUBTITLE"
        const val KEY_MESSAGE = "com.pelnelio.scm.SUCCESS_MESSAGE"

        /** Reads a config from [bundle]; missing values are empty. */
        @JvmStatic
        fun fromBundle(bundle: Bundle?): SuccessScreenConfig = SuccessScreenConfig().apply {
            title = bundle?.getString(KEY_TITLE).orEmpty()
            subtitle = bundle?.getString(KEY_SUBTITLE).orEmpty()
            message = bundle?.getString(KEY_MESSAGE).orEmpty()
        }
    }
}
