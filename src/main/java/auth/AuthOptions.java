package auth;

/** Options of a sign-in client request; DEFAULT asks for nothing beyond the basic profile. */
public final class AuthOptions {
    /** The options used when a request names none. */
    public static final AuthOptions DEFAULT = new AuthOptions();

    private AuthOptions() {
    }
}
