package app.adapterdelegates

import android.widget.TextView

/** The views of one menu row, looked up again on every bind. */
class MenuItemModule {
    var iconView: TextView? = null
    var labelView: TextView? = null
}
