package j3

/** A library interface under its obfuscated name that AppUtils and AppHelpers declare; no member of it is called. */
interface d_2
