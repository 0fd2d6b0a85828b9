package app.offline

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * The "no internet" screen shown over the app; its retry button (ClickDispatcher action 6) closes
 * it and tells [connectionListener] once a usable network is back.
 */
class NoInternetFragment : Fragment() {

    /** Told when the connection is back. */
    fun interface ConnectionListener {
        fun onConnectionRestored()
    }

    var connectionListener: ConnectionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val message = TextView(context).apply {
            text = ResourceStrings.getString(R.string.ML_Login_Internet_ErrorMsg)
            gravity = Gravity.CENTER
        }
        val retry = Button(context).apply { text = ResourceStrings.getString(R.string.ML_Retry) }
        retry.setOnClickListener { button -> app.clicks.ClickDispatcher(6, button, this).onClick(button) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            addView(message)
            addView(retry)
        }
    }

    /** Removes this screen. */
    fun close() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
