package app.clicks;

import util.CollectionUtils;

import iterables.CollectionUtils3;
import iterables.IterableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import results.ActivityResult;

import app.validation.InputValidator;

// Mode 0 checks that a service address is set; other modes check, once a role is
// selected, that the key belongs to one of the role entries.
public final class KeyPresenceFilter extends InputValidator {
    /**
     * Any mode other than 0 takes the role-membership check.
     */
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
                // The key is ignored in this mode.
                return owner.serviceAddressItem != null;
            default:
                // With no role selected, the result is false whatever the key.
                if (owner.selectedRole != null) {
                    ArrayList list = owner.roleList;
                    int capacity = CollectionUtils.mapCapacity(IterableUtils.sizeOrDefault(list));
                    // Never goes below 16, the default LinkedHashMap capacity.
                    if (capacity < 16)
                        capacity = 16;
                    LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        ActivityResult result = (ActivityResult) element;
                        // The map is rebuilt on every call. With duplicate keys the later entry
                        // replaces the earlier one, which leaves the membership result unchanged.
                        linkedHashMap.put(result.getKey(), element);
                    }
                    if (CollectionUtils3.contains(linkedHashMap.keySet(), key))
                        return true;
                }
                return false;
        }
    }
}
