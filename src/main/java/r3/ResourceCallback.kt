package r3

/** Library glue interface (obfuscated package) that CommonUtils implements; it overrides none of its members. */
interface ResourceCallback
