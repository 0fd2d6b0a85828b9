package app.form.list;

import util.CollectionUtils;

public final class SelectorFragment extends CollectionUtils {
    // Uses the override value when one is present, otherwise the base value
    public static boolean select(boolean baseAllow, boolean override, boolean hasOverride) {
        // For example, (true, false, true) gives false, (true, false, false) gives true and
        // (false, true, false) gives false.
        return (hasOverride && override) || (!hasOverride && baseAllow);
    }
}
