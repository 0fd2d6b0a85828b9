/*
 * Adds only a public, mutable FragmentInviteUserBinding field to CollectionUtils.
 */
package app.ui.rows;

import app.util2.FragmentInviteUserBinding;
import util.CollectionUtils;

public final class SettingsRowK1 extends CollectionUtils {
   public FragmentInviteUserBinding model;
}
