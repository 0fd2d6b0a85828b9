package collections;

import java.util.HashSet;

/** The set of access scopes a client request asks for. */
public final class ScopeSet extends HashSet<String> {
}
