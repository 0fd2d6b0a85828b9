@file:Suppress("ClassName")

package ql

/** OkHttp's HttpUrl under its obfuscated name (used as a type only). */
typealias w_2 = okhttp3.HttpUrl
