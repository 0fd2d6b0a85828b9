// Small replacement for Glide written for this app (called members only).
package k3

/** The URL model under its readable name. */
typealias ModelType = m_2
