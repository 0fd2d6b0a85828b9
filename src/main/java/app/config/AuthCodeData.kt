package app.config

/** The auth-code data a screen hands on under "AUTH_CODE_DATA" (read by BundleCompat.getAuthCodeData). */
class AuthCodeData
