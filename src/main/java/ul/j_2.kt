package ul

import okhttp3.Handshake
import okhttp3.internal.connection.RealConnection
import java.security.cert.Certificate

/** OkHttp's connection under its obfuscated name: [d] is its TLS handshake (read for the pinning check). */
class j_2(val connection: RealConnection) {

    /** The connection's handshake; null before TLS is set up. */
    val d: Peer?
        get() = connection.handshake()?.let { Peer(it) }

    /** A handshake whose [a] gives the peer's certificates. */
    class Peer(val handshake: Handshake) {
        fun a(): List<Certificate> = handshake.peerCertificates
    }
}
