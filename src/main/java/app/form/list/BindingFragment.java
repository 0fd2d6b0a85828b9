/*
 * A CollectionUtils subclass that only adds a public ScreenBinding field.
 */
package app.form.list;

import util.CollectionUtils;

public final class BindingFragment extends CollectionUtils {
    public databinding.ScreenBinding binding;
}
