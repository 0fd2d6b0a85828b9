package app.billing.model;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

/**
 * Holder for a fixed list of integer codes.
 */
public abstract class RequestCodes {

    /**
     * List holding the codes 1 and 3.
     */
    public static final ArrayList VALID_CODES
        = CollectionsKt.arrayListOf(new Integer[]{ 1, 3 });

    /** The request codes of a form that adds a payment method (the same codes). */
    public static final ArrayList addRequestTypes = VALID_CODES;

}
