package util;

/** The common base the app's small holder classes extend (rows, form handlers, form pages); it adds nothing. */
public class CollectionUtils {
}
