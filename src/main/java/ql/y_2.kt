@file:Suppress("ClassName")

package ql

/** OkHttp's MediaType under its obfuscated name (used as a type only). */
typealias y_2 = okhttp3.MediaType
