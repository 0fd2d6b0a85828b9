package h3

/** Library glue type (obfuscated package) passed with a decoded bitmap; no member of it is used. */
interface BitmapCallback
