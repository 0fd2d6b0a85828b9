package i3

/** The result of comparing an installed (local) version with the remote one: both versions and a status code. */
class VersionCheckResult {
    var localVersion: Int = 0
    var remoteVersion: Int = 0
    var status: Int = 0
}
