package util;

/** The common base the app's small holder classes extend (rows, form handlers, form pages); it adds nothing. */
public class CollectionUtils {

    /** True when [list] holds [id] (compared as text, so 2 matches "2"). */
    public static boolean findById(java.util.List<?> list, Object id) {
        if (list == null || id == null) return false;
        for (Object item : list) {
            if (item != null && item.toString().equals(id.toString())) return true;
        }
        return false;
    }
}
