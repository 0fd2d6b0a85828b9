/*
 * Pairs a list of items with the ResultCallback that owns them; the static HashMap is one map
 * shared by every instance.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callbacks.ResultCallback;

public final class ItemGroup {
    public static final HashMap cache = new HashMap();

    public final List items;
    public final ResultCallback owner;

    public ItemGroup(ArrayList items, ResultCallback owner) {
        this.items = items;
        this.owner = owner;
    }
}
