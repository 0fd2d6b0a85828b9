package fb

/** A library interface under its obfuscated name that AppHelper declares; no member of it is called. */
interface a_2
