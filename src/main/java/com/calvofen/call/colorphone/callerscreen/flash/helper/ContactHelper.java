/*
 * Reads phone rows from the contacts Data table and groups them by contact id into ContactInfo
 * objects, then sorts them for an alphabetic list. A contact takes its name and section key from
 * its first row that has a number. Each later row only adds a cleaned number, which the set in
 * ContactInfo de-duplicates.
 */
package com.calvofen.call.colorphone.callerscreen.flash.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.ui.contacts.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads every contact that has a phone number, sorted by section key and then name. Numbers are
 * kept as digits and "+" only, the form an incoming number takes as DataManager.getUserFlash's key.
 */
public class ContactHelper {

    private ContactHelper() {
    }

    public static ContactHelper getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private static class SingletonLoader {
        private static final ContactHelper INSTANCE = new ContactHelper();
    }

    public ArrayList<ContactInfo> getAllContactInfo() {
        // Keyed by contact id so a contact with several numbers becomes one entry; LinkedHashMap
        // keeps first-seen order before sorting.
        Map<String, ContactInfo> contacts = new LinkedHashMap<>();
        // Needs PhoneCallApplication.init to have run, or getContext returns null.
        ContentResolver resolver = PhoneCallApplication.getContext().getContentResolver();
        Cursor cursor = null;
        try {
            // Only rows whose MIMETYPE is the phone item type are returned, with columns in the
            // order read below: id, display name, number.
            cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                    new String[]{ContactsContract.Data.CONTACT_ID,
                            ContactsContract.Data.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    // Rows with no id or no number are skipped.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(number)) {
                        continue;
                    }
                    ContactInfo info = contacts.get(id);
                    if (info == null) {
                        // A contact without a name is listed under its first raw number.
                        if (TextUtils.isEmpty(name)) {
                            name = number;
                        }
                        info = new ContactInfo(id, name, getKey(name));
                        contacts.put(id, info);
                    }
                    // Drops every character except + and digits; for example, "+1 (555) 010-2000"
                    // becomes "+15550102000".
                    info.getPhones().add(number.replaceAll("[^+0-9]", ""));
                }
            }
        } catch (Exception e) {
            // Any failure stops reading, but the contacts read so far are still sorted and
            // returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ArrayList<ContactInfo> infos = new ArrayList<>(contacts.values());
        Collections.sort(infos, new Comparator<ContactInfo>() {
            @Override
            public int compare(ContactInfo left, ContactInfo right) {
                // Contacts with the same key sort by name, ignoring case. "#" sorts after every
                // letter key, and letter keys sort as strings, A to Z.
                if (left.getKey().equals(right.getKey())) {
                    return left.getName().compareToIgnoreCase(right.getName());
                }
                if ("#".equals(left.getKey())) {
                    return 1;
                }
                if ("#".equals(right.getKey())) {
                    return -1;
                }
                return left.getKey().compareTo(right.getKey());
            }
        });
        return infos;
    }

    private static String getKey(String name) {
        // A blank name gives "#"; otherwise the trimmed first char is upper-cased. For example, "
        // bob" gives "B", while a name starting with a digit or "é" (which becomes "É", outside A
        // to Z) gives "#".
        String first = name.trim().isEmpty() ? "#" : name.trim().substring(0, 1).toUpperCase(Locale.ROOT);
        char c = first.charAt(0);
        return c >= 'A' && c <= 'Z' ? first : "#";
    }
}
