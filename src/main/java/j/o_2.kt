package j

/** A library key type under its obfuscated name (the key of a c0_2 switch); no member of it is called. */
interface o_2
