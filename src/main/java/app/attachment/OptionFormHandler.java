/*
 * Adds only a no-argument constructor to what CollectionUtils provides.
 */
package app.attachment;

import util.CollectionUtils;

public final class OptionFormHandler extends CollectionUtils {
    public OptionFormHandler() {
    }
}
