/*
 * Holds one shared static list containing 2 then 1, created when the class loads.
 */
package app.callbacks;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public abstract class Defaults {
    public static final ArrayList sortOrder = CollectionsKt.arrayListOf(new Integer[]{2, 1});
}
