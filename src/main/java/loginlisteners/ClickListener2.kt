package loginlisteners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.pelnelio.scm.module.login.view.LoginActivity

/** Receives the device's push token for the sign-in request ([kind] 0: keep it as the screen's push token). */
class ClickListener2(private val activity: LoginActivity, private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed token fetch keeps the empty token; the sign-in then goes without one.
        if (kind == 0 && task.isSuccessful) {
            activity.pushToken = task.result.orEmpty()
        }
    }
}
