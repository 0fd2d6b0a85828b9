package i8

import java.security.Provider

/** Tink's JCE engine wrapper ([m_2]) under a readable name: returns the engine for an algorithm. */
interface ModuleLifecycle : m_2 {
    fun createInstance(algorithm: String, provider: Provider?): Any

    override fun c(algorithm: String, provider: Provider?): Any = createInstance(algorithm, provider)
}
