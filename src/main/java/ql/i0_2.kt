@file:Suppress("ClassName")

package ql

/** OkHttp's RequestBody under its obfuscated name (used as a type only). */
typealias i0_2 = okhttp3.RequestBody
