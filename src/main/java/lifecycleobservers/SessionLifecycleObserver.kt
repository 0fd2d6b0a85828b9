package lifecycleobservers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callbacks.UserSession
import app.prefs.PreferenceHelper
import com.pelnelio.scm.application.GlobalAccess

/**
 * Keeps the signed-out state while the sign-in screen is shown: each time it comes to the front the stored
 * and in-memory signed-in flags are cleared, so a session left from before is not taken as signed in.
 */
class SessionLifecycleObserver(private val owner: LifecycleOwner) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        if (!UserSession.isSessionActive()) {
            PreferenceHelper.setPreference("com.pelnelio.scm.isLogin", null)
            GlobalAccess.instance?.isLogin = false
        }
    }
}
