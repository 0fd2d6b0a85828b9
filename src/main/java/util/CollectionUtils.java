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

    /** The list's first entry when it is a plan (a plan list's current plan), else null. */
    public static app.billing.PaymentPlan first(java.util.List<?> list) {
        if (list == null || list.isEmpty()) return null;
        Object item = list.get(0);
        return item instanceof app.billing.PaymentPlan ? (app.billing.PaymentPlan) item : null;
    }

    /** The first saved payment method in [list], or null when it holds none. */
    public static app.billing.PaymentDetails2 find(java.util.List<?> list) {
        if (list == null) return null;
        for (Object item : list) {
            if (item instanceof app.billing.PaymentDetails2) return (app.billing.PaymentDetails2) item;
        }
        return null;
    }
}
