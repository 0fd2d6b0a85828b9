package rootconstants

/** Where a rooted device keeps its su binary and root tools, and the partitions that must stay read-only. */
object RootPaths {

    /** Folders that hold executables; a binary's full path is the folder followed by its name. */
    private val BINARY_PATHS = arrayOf(
        "/data/local/", "/data/local/bin/", "/data/local/xbin/", "/sbin/", "/su/bin/", "/system/bin/",
        "/system/bin/.ext/", "/system/bin/failsafe/", "/system/sd/xbin/", "/system/usr/we-need-root/",
        "/system/xbin/", "/cache/", "/data/", "/dev/"
    )

    /** Files that only a rooted device has: su binaries and superuser apps. */
    @JvmField
    val SU_PATHS = arrayOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
        "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
    )

    /** More su locations used by root kits. */
    @JvmField
    val EXTRA_SU_PATHS = arrayOf("/system/xbin/daemonsu", "/system/etc/init.d/99SuperSUDaemon", "/system/bin/.ext/.su", "/data/adb/magisk")

    /** Mount points that a stock device mounts read-only. */
    @JvmField
    val MOUNT_PATHS = arrayOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")

    /** The executable folders, plus those of this process's PATH. */
    @JvmStatic
    fun getBinaryPaths(): Array<String> {
        val paths = LinkedHashSet(BINARY_PATHS.toList())
        System.getenv("PATH")?.split(":")?.filter { it.isNotEmpty() }?.forEach { paths.add(if (it.endsWith("/")) it else "$it/") }
        return paths.toTypedArray()
    }
}
