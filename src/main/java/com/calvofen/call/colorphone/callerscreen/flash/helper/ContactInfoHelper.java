/*
 * Looks up the device contacts for one phone number on a background thread and hands the matching
 * contact's id and name, with the searched number, to a callback on the main thread. It also reads
 * a contact's photo bytes. queryContactDatabase walks every contact id and uses getPhoneInfo to
 * build an underscore-joined string of that contact's numbers. On a substring match it calls
 * getPhoneInfo again for the name. getPhoto is a separate synchronous query.
 */
package com.calvofen.call.colorphone.callerscreen.flash.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ContactInfoHelper {

    /**
     * The first query runs on the calling thread. requireNonNull throws NullPointerException right
     * there if the provider returned no cursor. The map step closes that cursor and queries again
     * on the io thread, and the callback gets at most one entity per call.
     */
    public static void queryContactDatabase(final Context context, final String phoneNum,
            final onCallBack callBack) {
        final ContentResolver contentResolver = context.getContentResolver();
        final Cursor cursor = contentResolver
                .query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                        null, null, null);

        Observable.just(Objects.requireNonNull(cursor)).map(new Function<Cursor, FlashEntity>() {
            @Override
            public FlashEntity apply(Cursor cursor) throws Exception {
                cursor.close();
                FlashEntity entity = new FlashEntity();
                Cursor cursor2 = null;
                try {
                    cursor2 = contentResolver
                            .query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                                    null, null, null);
                    // The scan doesn't stop at the first hit, so when several contacts contain the
                    // number, the last one in cursor order fills the entity.
                    if (cursor2 != null && cursor2.getCount() > 0 && cursor2.moveToFirst()) {
                        do {

                            String contactId = cursor2.getString(cursor2.getColumnIndex(
                                    ContactsContract.Contacts._ID));

                            // Every number of the contact is joined with "_" and stripped of
                            // everything but digits and "+". For example, "(555) 1-23" and "777"
                            // become "555123_777_", and phoneNum "123" matches as a substring.
                            String phone =
                                    getPhoneInfo(contentResolver, contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                                            .replaceAll("[^+0-9_]", "");

                            // phoneNum is compared as given, so it must already be only digits and
                            // "+" to match. For example, "+1 555" with a space never matches,
                            // because the stored side has its spaces removed.
                            if (!TextUtils.isEmpty(phone) &&
                                    !TextUtils.isEmpty(phoneNum) &&
                                    phone.contains(phoneNum)) {
                                String name =
                                        getPhoneInfo(contentResolver, contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                                // getPhoneInfo ends every value with "_", so a single name row
                                // "Ann_" becomes "Ann"; a contact with two name rows keeps the
                                // separator between them.
                                if (name.endsWith("_")) {
                                    name = name.substring(0, name.length() - 1);
                                }
                                entity.setId(contactId);
                                entity.setName(name);
                                entity.setTel_num(phoneNum);
                            }
                        } while (cursor2.moveToNext());
                        cursor2.close();
                    }
                } catch (Exception e) {
                    // Any exception ends the scan but still emits the entity built so far, so this
                    // step never reaches the subscriber's onError.
                    return entity;
                } finally {
                    if (cursor2 != null && !cursor2.isClosed()) {
                        cursor2.close();
                    }
                }
                // With no match the entity is still emitted with only default fields, so callers
                // must check its id or name to tell a hit from a miss.
                return entity;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<FlashEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FlashEntity flashInfo) {

                        // Runs on the main thread because of observeOn; with a null callBack the
                        // result is dropped silently.
                        if (callBack != null) {
                            if (flashInfo != null) {
                                callBack.callBack(flashInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Returns every value of the given MIME type for one contact, each followed by "_", or an
     * empty string when there are none. The column read is Phone.NUMBER, which is the generic
     * data1 column, so for a structured-name row it yields the display name.
     */
    private static String getPhoneInfo(ContentResolver contentResolver, String contactId,
            String cursorItem) {
        StringBuilder sb = new StringBuilder();
        Cursor c = contentResolver
                .query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                        ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE +
                                "='" + cursorItem + "'",
                        new String[]{String.valueOf(contactId)}, null);
        if (null != c && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    sb.append(c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    sb.append("_");
                } while (c.moveToNext());

            }
        }
        if (c != null) {
            c.close();
        }
        return sb.toString();
    }

    /**
     * Returns the blob from the first photo data row of the contact. Gives null when there is no
     * such row or no cursor, and the blob itself may be null if the row holds no image.
     */
    public static byte[] getPhoto(Context ctx, String contactId) {
        Cursor cursor = ctx.getContentResolver()
                .query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
                        ContactsContract.Data.CONTACT_ID + "=?" + " AND " + ContactsContract.Data.MIMETYPE +
                                "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
                        new String[]{String.valueOf(contactId)}, null);
        byte[] data = null;
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                data = cursor.getBlob(
                        cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
            }
            cursor.close();
        }
        return data;
    }


    /**
     * Receives the lookup result on the main thread; the entity passed in is non-null but may be
     * empty.
     */
    public interface onCallBack {

        void callBack(FlashEntity flashEntity);
    }
}
