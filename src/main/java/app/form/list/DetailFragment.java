package app.form.list;

import base.CollectionUtils;

/**
 * Adds no members. All behaviour comes from CollectionUtils.
 */
public final class DetailFragment extends CollectionUtils {
}
