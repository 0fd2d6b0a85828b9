/*
 * Adds only one public, mutable HttpPoster field to CollectionUtils.
 */
package app.ui.rows;

import app.map.HttpPoster;
import util.CollectionUtils;

public final class SettingsRowO1 extends CollectionUtils {
   public HttpPoster item;
}
