/*
 * Holds a real-time read binding in a public field, null until assigned.
 */
package app.attachment;

import realtime.RealTimeReadBinding;

import util.CollectionUtils;

public final class ImageFormHandler extends CollectionUtils {
    public RealTimeReadBinding imageLoader;

    public ImageFormHandler() {
    }
}
