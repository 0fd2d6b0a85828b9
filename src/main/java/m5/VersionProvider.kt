package m5

/** Dynamite's module-version source ([a_2]) under a readable name. */
interface VersionProvider : a_2
