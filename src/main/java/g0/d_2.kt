package g0

/** A browser-switch result still waiting for a wallet client's listener. */
class d_2(val result: Any)
