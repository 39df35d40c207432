/*
 * onCreate reads the contact file once into a list, in file order. query answers every request
 * from that list, matching only by looking for known strings in the selection and its arguments.
 */
package com.free.screen.caller.color.flash.phone.launch;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's contacts provider (authority ContactsContract.AUTHORITY), for the start command and the tests: the
 * contacts of the file launch.contacts (default src/test/resources/launch/contacts.txt), one name|number a line, with
 * ids 1, 2, ... Answers the contact list, a contact's Data rows (phone, structured name; no photos) and all phone rows.
 */
public class Contacts extends ContentProvider {

    /**
     * Each entry is [name, number], split at the first bar only, so a number may itself contain a
     * bar.
     */
    private final List<String[]> mContacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("launch.contacts",
                    "src/test/resources/launch/contacts.txt")))) {
                // Lines without a bar, and lines starting with #, are skipped; kept lines are
                // trimmed before splitting.
                if (line.contains("|") && !line.startsWith("#")) {
                    mContacts.add(line.trim().split("\\|", 2));
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file fails the provider's creation instead of serving no
            // contacts.
            throw new IllegalStateException(e);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Selection and arguments are joined into one string, so a MIME type or a column test is
        // found whether it is written into the selection or passed as an argument.
        String where = selection + " " + (args == null ? "" : String.join(" ", args));
        // When the structured-name type is asked for, every column that is not an id gets the
        // contact's name.
        boolean name = where.contains(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        // With CONTACT_ID=? the first argument picks one contact, and its id is matched as a
        // string.
        boolean one = where.contains(ContactsContract.Data.CONTACT_ID + "=?");
        MatrixCursor c = new MatrixCursor(projection);
        // A photo query gets an empty cursor, because the loop does not run.
        for (int i = 0; i < mContacts.size() && !where.contains(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE); i++) {
            String id = String.valueOf(i + 1);
            if (one && !id.equals(args[0])) {
                continue;
            }
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                // Id columns get the 1-based row number, display name (or any non-id column in a
                // name query) gets the name, and every other column gets the number. For example,
                // a second line "A|123" with projection [contact_id, display_name, data1] gives
                // ["2","A","123"].
                row[k] = projection[k].equals(ContactsContract.Data.CONTACT_ID) || projection[k].equals(ContactsContract.Contacts._ID) ? id
                        : projection[k].equals(ContactsContract.Data.DISPLAY_NAME) || name ? mContacts.get(i)[0] : mContacts.get(i)[1];
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
