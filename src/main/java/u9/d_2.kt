package u9

import android.os.Trace
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/**
 * Firebase's traced component factory under its obfuscated name: creates [component]'s instance
 * inside a trace section named [name]. [kind] is the merged-lambda kind; 1 is this traced creation.
 */
class d_2(
    private val name: String,
    private val kind: Int,
    private val component: r8.b_2<*>
) : ComponentFactory<Any?> {
    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(name)
        try {
            return component.f.create(container)
        } finally {
            Trace.endSection()
        }
    }
}
