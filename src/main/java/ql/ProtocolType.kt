package ql

/** OkHttp's Protocol under an obfuscated package: each protocol with its ALPN name [value]. */
enum class ProtocolType(val value: String) {
    HTTP_1_0("http/1.0"),
    HTTP_1_1("http/1.1"),
    SPDY_3("spdy/3.1"),
    HTTP_2("h2"),
    H2_PRIOR_KNOWLEDGE("h2_prior_knowledge"),
    QUIC("quic");

    override fun toString(): String = value
}
