package app.form.list;

import util.CollectionUtils;

import app.map.HttpPoster;

/**
 * A CollectionUtils subclass that only adds a public HttpPoster field.
 */
public final class ContactFragment extends CollectionUtils {
    public HttpPoster binding;
}
