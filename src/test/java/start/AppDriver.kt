package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.splash.view.SplashActivity
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import app.callbacks.UiUtils
import java.io.File

/**
 * Runs the app under Robolectric the way a person uses it: starts an activity, follows the activities it
 * starts, types and clicks by view id name, and reads what is on the screen. The backend replacement
 * (stubs/backend) runs on loopback and the app is pointed at it with the `app.backend` setting.
 */
class AppDriver(val backend: Backend = Backend.start(Backend.defaultDataFile())) {

    private val controllers = ArrayList<ActivityController<out Activity>>()

    init {
        System.setProperty("app.backend", backend.url())
        // A device has an Android id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        // Android starts the manifest's FirebaseInitProvider with the process; Robolectric starts no providers.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        // A device has Play services' maps module; Robolectric's has none (stubs/maps stands in for it).
        maps.MapsModule.install()
    }

    val activity: Activity get() = controllers.last().get()

    /** Starts [className] with [intent] (the launcher's intent when null), then follows what it opens. */
    fun launch(className: String, intent: Intent? = null): AppDriver {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(className) as Class<Activity>
        val start = intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        start.setClassName(RuntimeEnvironment.getApplication(), className)
        controllers.add(Robolectric.buildActivity(type, start).setup())
        return settle()
    }

    /**
     * Starts the launcher and goes on from behind its launch gate: the splash screen's configuration load (SplashActivity.loadData),
     * until the app ends its start: another screen (the login) opens, or the splash screen's loader is down with the app at rest
     * (the update dialog or an error message shown).
     */
    fun launchBehindGate(): AppDriver {
        launch(SplashActivity::class.java.name)
        SplashActivity.loadData(activity as SplashActivity)
        return settle(maxMs = 120_000) { activity !is SplashActivity || !loaderShowing() }
    }

    /**
     * Runs the main looper and opens started activities until the app has been at rest for [quietMs] ([busy]: no message due
     * on the main looper, no request in flight, no background worker running) and [done] holds, for at most [maxMs].
     */
    fun settle(quietMs: Long = 300, maxMs: Long = 60_000, done: () -> Boolean = { true }): AppDriver {
        val end = System.currentTimeMillis() + maxMs
        var quietSince = System.currentTimeMillis()
        var seen = backend.requests().size
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (followStartedActivity()) quietSince = System.currentTimeMillis()
            // A finished activity leaves the screen to the one below it, with its result, and that one resumes.
            while (controllers.size > 1 && controllers.last().get().isFinishing) {
                val finished = controllers.removeAt(controllers.size - 1).get()
                runCatching { shadowOf(activity).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
                controllers.last().resume()
            }
            val now = backend.requests().size
            if (now != seen || busy() || !done()) { seen = now; quietSince = System.currentTimeMillis() }
            if (System.currentTimeMillis() - quietSince >= quietMs) break
            Thread.sleep(20)
        }
        return this
    }

    /**
     * True while the app has work under way: a message due on the main looper, an OkHttp call in flight (OkHttp names its
     * thread after the call's URL while it runs), or a coroutine / AsyncTask / executor worker running rather than parked.
     */
    private fun busy(): Boolean {
        if (!shadowOf(Looper.getMainLooper()).isIdle) return true
        return Thread.getAllStackTraces().keys.any { thread ->
            val name = thread.name
            name.startsWith("OkHttp http") || thread.state == Thread.State.RUNNABLE && WORKERS.any { name.startsWith(it) }
        }
    }

    /** The app's loading dialog (AppUtils.showProgressDialog) is up. */
    private fun loaderShowing() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.id_tv_loadingmsg) != null }

    private fun followStartedActivity(): Boolean {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return false
        val name = next.component?.className ?: return false
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        // The activity below pauses while the new one shows.
        controllers.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()
        controllers.add(Robolectric.buildActivity(type, next).setup())
        return true
    }

    /** The view with id [idName]; failing that, the text field whose hint is [idName] (a form built from its definition). */
    fun view(idName: String): View {
        val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
        if (id == 0) return roots().firstNotNullOfOrNull { find(it) { v -> v.isShown && v is EditText && v.hint?.toString() == idName } }
            ?: error("no view id or field hint $idName")
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("view $idName is not on the screen")
    }

    /** Types into the view [idName], or into the first text field inside it (the app's field widgets wrap one). */
    fun type(idName: String, text: String) = apply { editText(view(idName))!!.setText(text); settle() }

    private fun editText(v: View): EditText? = v as? EditText
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** Clicks the view [idName]; a field widget without its own click action is clicked on its text field (a picker field). */
    fun click(idName: String) = apply {
        val v = view(idName)
        (if (v.hasOnClickListeners()) v else editText(v)?.takeIf { it.hasOnClickListeners() } ?: v).performClick()
        settle()
    }

    /** Presses the keyboard's search key in the text field [idName]. */
    fun search(idName: String) = apply { (view(idName) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH); settle() }

    /** Clicks the visible text [text] (or an empty field's hint), or the nearest clickable view around it (a tab, a menu row), or that entry of an open popup menu. */
    fun tap(text: String) = apply {
        var v: View? = roots().firstNotNullOfOrNull { find(it) { c -> c.isShown && c is TextView && c.text.toString().trim() == text } }
            ?: roots().firstNotNullOfOrNull { find(it) { c -> c.isShown && c is TextView && c.text.isEmpty() && c.hint?.toString()?.trim() == text } }
        // A text that is a link (a clickable span) follows its link, as a touch on it does.
        val link = ((v as? TextView)?.text as? Spanned)?.let { it.getSpans(0, it.length, ClickableSpan::class.java).firstOrNull() }
        if (link != null) { link.onClick(v!!); settle(); return@apply }
        if (v == null) {
            val popup = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing } ?: error("no text $text on the screen")
            val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.firstOrNull { it.title.toString() == text } ?: error("no text $text on the screen")
            popup.dismiss()
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
            settle()
            return@apply
        }
        // A row of a list (a dialog's choices) is picked through its list.
        var row: View = v
        while (row.parent is View && row.parent !is AdapterView<*>) row = row.parent as View
        (row.parent as? AdapterView<*>)?.let { list ->
            val position = list.getPositionForView(row)
            list.performItemClick(row, position, list.getItemIdAtPosition(position))
            settle()
            return@apply
        }
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: error("$text is not clickable")).performClick()
        settle()
    }

    private fun find(v: View, test: (View) -> Boolean): View? = if (test(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    fun back() = apply { activity.onBackPressed(); settle() }

    /** The current activity is destroyed and made again with its saved state, as on a rotation. */
    fun recreate() = apply { controllers.last().recreate(); settle() }

    /** Opens the module [moduleId] as the app's screens do (UiUtils.openModule), for modules no screen links to. */
    fun open(moduleId: String) = apply { UiUtils.openModule(activity, moduleId, null); settle() }

    /** The window roots on screen: the topmost dialog still showing over the current activity, then the activity's. */
    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (it.ownerActivity == null || it.ownerActivity == activity) }
        return listOfNotNull(dialog?.window?.decorView, activity.window.decorView)
    }

    /** The texts of the visible text views, the open popup menu's items and dialog first. */
    fun texts(): List<String> = popupItems() + roots().flatMap { root ->
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString().trim())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        out
    }

    private fun popupItems(): List<String> = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }?.menu
        ?.let { m -> (0 until m.size()).map { m.getItem(it).title.toString() } } ?: emptyList()

    /** Saves the current screen as a PNG (native graphics) and returns the file. */
    fun screenshot(file: File): File {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    companion object {
        /** A phone-sized screen (Robolectric's default is smaller than today's phones). */
        const val PHONE = "w411dp-h891dp-xxhdpi"

        /** Name prefixes of the app's background worker threads (coroutines, AsyncTask, executors, Room). */
        private val WORKERS = listOf("DefaultDispatcher-worker", "AsyncTask #", "pool-", "arch_disk_io")
    }

    fun stop() {
        System.clearProperty("app.backend")
        backend.stop()
    }
}
