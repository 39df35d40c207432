package com.hello.launcher.util;

import java.util.Map;

/**
 * Looks an item up by its component key, as the predicted apps are stored by key.
 */
public class ComponentKeyMapper<T> {
    protected final ComponentKey componentKey;

    public ComponentKeyMapper(ComponentKey key) {
        this.componentKey = key;
    }

    public String getPackage() {
        return componentKey.componentName.getPackageName();
    }

    public String getComponentClass() {
        return componentKey.componentName.getClassName();
    }

    public ComponentKey getKey() {
        return componentKey;
    }

    public T getItem(Map<ComponentKey, T> map) {
        return map.get(componentKey);
    }

    @Override
    public String toString() {
        return componentKey.toString();
    }
}
