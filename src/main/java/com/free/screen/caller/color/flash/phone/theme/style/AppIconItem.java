package com.free.screen.caller.color.flash.phone.theme.style;

import android.content.ComponentName;

import java.util.HashMap;
import java.util.Map;

/**
 * The parsed app_icon_config.xml of a theme: icon file names per component and the theme's
 * style values. Components are kept flattened so that the item survives a Gson round trip.
 */
public class AppIconItem {

    private HashMap<String, String> components = new HashMap<>();
    private HashMap<String, String> styles = new HashMap<>();

    void putComponent(ComponentName componentName, String iconName) {
        components.put(componentName.flattenToString(), iconName);
    }

    void putStyle(String name, String value) {
        styles.put(name, value);
    }

    public HashMap<ComponentName, String> getAppComponentInfos() {
        HashMap<ComponentName, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : components.entrySet()) {
            ComponentName componentName = ComponentName.unflattenFromString(entry.getKey());
            if (componentName != null) {
                result.put(componentName, entry.getValue());
            }
        }
        return result;
    }

    public HashMap<String, String> getStyleMap() {
        return styles;
    }
}
