package requests;

import android.accounts.Account;

import auth.AuthOptions;
import collections.ScopeSet;

/** Settings of a client request to a sign-in service: account, scopes, calling package and class, options. */
public final class RequestService {
    public final Account account;
    public final ScopeSet scopes;
    public final String packageName;
    public final String className;
    public final AuthOptions options;

    public RequestService(Account account, ScopeSet scopes, String packageName, String className, AuthOptions options) {
        this.account = account;
        this.scopes = scopes;
        this.packageName = packageName;
        this.className = className;
        this.options = options;
    }
}
