/*
 * Adds nothing to CollectionUtils; it declares no fields or methods.
 */
package app.ui.rows;

import util.CollectionUtils;

public final class SettingsRowT1 extends CollectionUtils {
}
