package com.pelnelio.scm.application.data

// Stand-in for the app's hidden request-encryption constants (key, cipher transformation, key
// algorithm). This build carries none of them: every getter throws, and the callers
// (BaseApiClient.buildQueryParams, AppUtils2.encryptBase64's caller) catch that and send the
// parameters unencrypted.

/** The request-encryption key and cipher names; absent in this build (each getter throws). */
object SecureConstant {

    private const val ABSENT = "no request-encryption key in this build"

    /** The key request parameters are encrypted with. */
    @JvmStatic
    fun getEncryptionKey(): String = throw IllegalStateException(ABSENT)

    /** The cipher transformation for [javax.crypto.Cipher.getInstance]. */
    @JvmStatic
    fun cipherTransformation(): String = throw IllegalStateException(ABSENT)

    /** The key algorithm for [javax.crypto.spec.SecretKeySpec]. */
    @JvmStatic
    fun keyAlgorithm(): String = throw IllegalStateException(ABSENT)
}
