package r8

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Dependency

/**
 * Firebase's Component under its obfuscated name: name [a], provided interfaces [b], dependencies [c],
 * instantiation [d] (0 lazy, 1 always eager, 2 eager in the default app), type [e] (0 value, 1 set member),
 * factory [f] and published events [g].
 */
class b_2<T>(
    @JvmField val a: String?,
    @JvmField val b: Set<Class<*>>,
    @JvmField val c: Set<Dependency>,
    @JvmField val d: Int,
    @JvmField val e: Int,
    @JvmField val f: ComponentFactory<out T>,
    @JvmField val g: Set<Class<*>>
) {
    companion object {
        /** The record of a library [Component]; this Firebase version gives components no name. */
        @JvmStatic
        fun of(component: Component<*>): b_2<*> = b_2(
            null,
            component.providedInterfaces,
            component.dependencies,
            when {
                component.isAlwaysEager -> 1
                component.isEagerInDefaultApp -> 2
                else -> 0
            },
            if (component.isValue) 0 else 1,
            component.factory,
            component.publishedEvents
        )
    }
}
