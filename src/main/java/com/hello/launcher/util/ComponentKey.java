/*
 * Value key pairing a component with a user profile, for use in hash maps and sets. The hash is
 * computed once in the constructor, which is consistent only because both fields are final.
 * Equality needs equal components and either equal users or two null users.
 */
package com.hello.launcher.util;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Arrays;

/**
 * A component together with the user profile it belongs to.
 */
public class ComponentKey {
    public final ComponentName componentName;
    public final UserHandle user;
    private final int mHashCode;

    public ComponentKey(ComponentName componentName, UserHandle user) {
        this.componentName = componentName;
        this.user = user;
        // Arrays.hashCode accepts null elements, so a null user still hashes.
        mHashCode = Arrays.hashCode(new Object[]{componentName, user});
    }

    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComponentKey)) return false;
        ComponentKey other = (ComponentKey) o;
        return other.componentName.equals(componentName) && (other.user == null ? user == null : other.user.equals(user));
    }

    @Override
    public String toString() {
        return componentName.flattenToString() + "#" + user;
    }
}
