/*
 * Holds a shared singleton instance and a mutable list of the three integer codes 2, 4 and 5.
 */
package app.config;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class RetryableCodes {
    public static final RetryableCodes INSTANCE = new RetryableCodes();
    public static final ArrayList CODES = CollectionsKt.arrayListOf(new Integer[] {2, 4, 5});
}
