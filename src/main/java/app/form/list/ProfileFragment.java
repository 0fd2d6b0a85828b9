package app.form.list;

import util.CollectionUtils;

/**
 * A CollectionUtils subclass that only adds a public ProfileBinding field.
 */
public final class ProfileFragment extends CollectionUtils {
  public databinding.ProfileBinding binding;
}
