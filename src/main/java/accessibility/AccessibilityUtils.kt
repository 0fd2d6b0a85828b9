package accessibility

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Accessibility set-up of list cells. */
object AccessibilityUtils {
    /** Makes [view] one focusable unit that screen readers announce as a button. */
    @JvmStatic
    fun applyAccessibility(view: View) {
        view.isFocusable = true
        view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = android.widget.Button::class.java.name
            }
        }
    }
}
