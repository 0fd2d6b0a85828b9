package r8

import com.google.firebase.components.ComponentRegistrar

/** Firebase's ComponentRegistrarProcessor under its obfuscated name: turns a registrar into the components to register. */
interface f_2 {
    fun a(componentRegistrar: ComponentRegistrar): List<b_2<*>>
}
