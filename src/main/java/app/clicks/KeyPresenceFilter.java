/*
 * Validates a key against the state of a guest-user invite screen. That state is read from the
 * owning fragment on each call, not cached. The mode fixed at construction picks the check, and
 * isValid tests the key it is given as its argument.
 */
package app.clicks;

import guestuser.RoleItem;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.validation.InputValidator;

// Mode 0 checks that a service address is set; other modes check, once a role is
// selected, that the key belongs to one of the role entries.
public final class KeyPresenceFilter extends InputValidator {
    public final int mode;
    public final GuestUserInviteFragment owner;

    public KeyPresenceFilter(GuestUserInviteFragment owner, String key, int mode) {
        super(key);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean isValid(String key) {
        switch (mode) {
            case 0:
                // The key argument is ignored in this mode.
                return owner.getServiceAddressItem() != null;
            default:
                if (owner.getSelectedRole() != null) {
                    ArrayList list = owner.getRoleList();
                    // Sizes the map from the role count, with a floor of 16, so a short list still
                    // gets a table of at least 16 slots.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
                    if (capacity < 16)
                        capacity = 16;
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        RoleItem result = (RoleItem) element;
                        // Roles that share a key keep only the last entry. Only membership of the
                        // key is tested, so this does not change the result.
                        linkedHashMap.put(result.getKey(), element);
                    }
                    if (CollectionsKt.contains(linkedHashMap.keySet(), key))
                        return true;
                }
                // Returns false when no role is selected, even if the key matches a role.
                return false;
        }
    }
}
