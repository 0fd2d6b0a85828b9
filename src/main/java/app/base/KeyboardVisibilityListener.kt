package app.base

import android.content.Intent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class KeyboardVisibilityListener(private val activity: BaseActivity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val anchor=activity.anchorView
        // With no anchor view nothing is broadcast.
        anchor?.let {
            val i=anchor.rootView.height-anchor.height
            val content = activity.window.findViewById<ViewGroup>(android.R.id.content)
            val rectHeight = content.top

            val broadcastManager = LocalBroadcastManager.getInstance(activity)
            // Runs on every layout pass, so the same broadcast can repeat. Example: root 2400,
            // anchor 600 gives 1800; with content top 1500 a show event carries 300 px.
            if (i <= rectHeight) {
                broadcastManager.sendBroadcast(Intent("ACTION_KEYBOARD_WILL_HIDE"))
            } else {
                val intent = Intent("ACTION_KEYBOARD_WILL_SHOW")
                intent.putExtra("EXTRA_KEYBOARD_HEIGHT", i - rectHeight)
                broadcastManager.sendBroadcast(intent)
            }
        }
    }
}
