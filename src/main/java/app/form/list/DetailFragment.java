package app.form.list;

import util.CollectionUtils;

/**
 * A CollectionUtils subclass with an empty body, adding nothing to its parent.
 */
public final class DetailFragment extends CollectionUtils {
}
