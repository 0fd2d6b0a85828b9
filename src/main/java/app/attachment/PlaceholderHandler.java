package app.attachment;

import common.CollectionUtils;

/**
 * Adds no state or behavior beyond what CollectionUtils provides.
 */
public final class PlaceholderHandler extends CollectionUtils {
    public PlaceholderHandler() {
    }
}
