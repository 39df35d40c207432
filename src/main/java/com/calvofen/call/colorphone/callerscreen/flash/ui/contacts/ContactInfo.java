package com.calvofen.call.colorphone.callerscreen.flash.ui.contacts;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * A contact with its numbers; key is the section letter of the name ("#" for anything else) and
 * set is the row's selection in ContactActivity.
 */
public class ContactInfo {

    private final String id;
    private final String name;
    private final String key;
    private final Collection<String> phones = new LinkedHashSet<>();
    private boolean set;

    public ContactInfo(String id, String name, String key) {
        this.id = id;
        this.name = name;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public Collection<String> getPhones() {
        return phones;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
