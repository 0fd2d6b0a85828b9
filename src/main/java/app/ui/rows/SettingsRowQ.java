/*
 * Declares no members of its own; all behaviour comes from CollectionUtils.
 */
package app.ui.rows;

import util.CollectionUtils;

public final class SettingsRowQ extends CollectionUtils {
}
