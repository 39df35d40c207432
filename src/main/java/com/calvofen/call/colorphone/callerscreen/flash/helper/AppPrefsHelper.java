/*
 * Stores app settings in a private SharedPreferences file through static helpers for strings,
 * ints, booleans, string sets and Serializable objects, the last kept as Base64 text of Java
 * serialization. Every reader and writer that takes a Context first builds a throwaway instance,
 * and its constructor points the shared static mPref at the named file. The context-free
 * getPreference, getStringSet, saveStringSet, isUnlocked and addUnlockedTheme then use whichever
 * file that was. So they need some earlier Context-based call in the process, or mPref is still
 * null. The named getters and setters wrap the generic ones with fixed keys and their own
 * defaults.
 */
package com.calvofen.call.colorphone.callerscreen.flash.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.calvofen.call.colorphone.callerscreen.flash.PhoneCallApplication;
import com.calvofen.call.colorphone.callerscreen.flash.data.entity.FlashEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

public class AppPrefsHelper {

    /**
     * Name of the private preferences file used by every Context-taking helper here;
     * getDefaultPreference reads a different, default file instead.
     */
    private static final String APP_PREF_NAME = "PhoneColorScreen";

    /**
     * Shared by all instances and static methods; each constructor call replaces it, so the most
     * recently opened file is the one every later static read or write uses.
     */
    private static SharedPreferences mPref;

    private static final boolean DEFAULT_BOOLEAN_VALUE = false;
    /**
     * readPrefString returns null for an absent key, and readPrefObject relies on that to detect
     * that nothing was stored.
     */
    private static final String DEFAULT_STRING_VALUE = null;
    private static final int DEFAULT_INT_VALUE = 0;

    public static final String PREF_PHONE_SWITCH = "PrefPhoneSwitch";
    public static final String PREF_PHONE_BUILT_IN_FLASH = "PREF_PHONE_BUILT_IN_FLASH";
    public static final String PREF_PHONE_ASSISTANT = "PrefPhoneAssistant";
    public static final String PREF_PHONE_CURRENT_FLASH = "PrefPhoneCurrentFlash";
    public static final String PREF_APP_FIRST_LAUNCH = "PrefAppFirstLaunch";
    public static final String PREF_USED = "PREF_USED";


    /**
     * Key of a string set holding the ids of unlocked themes, read by isUnlocked and grown by
     * addUnlockedTheme.
     */
    public static final String PREF_UNLOCK_FLASH = "PREF_UNLOCK_FLASH";

    public static final String PREF_SAVE_FILE = "PrefSaveFile";
    public static final String PREF_SHOW_SEED = "PrefShowSeed";
    public static final String PREF_FILE_NAME = "PrefFileName";
    public static final String PREF_DIR_NAME = "PrefDirName";
    public static final String PREF_DIR_PATH = "PrefDirPath";
    public static final String PREF_AUDIO_SOURCE = "PrefAudioSource";
    public static final String PREF_AUDIO_ENCODER = "PrefAudioEncoder";
    public static final String PREF_OUTPUT_FORMAT = "PrefOutputFormat";
    public static final String PREF_SHOW_PHONE_NUMBER = "PrefShowPhoneNumber";

    /**
     * Only assigns the static mPref; the instance holds no state of its own, so getPrefEditor on
     * any instance edits the most recently opened file.
     */
    public AppPrefsHelper(final Context context, final String prefName) {
        mPref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultPreference(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(
                context);
    }

    /**
     * Writes synchronously with commit, so the value is on disk before the method returns; the
     * boolean result of commit is ignored.
     */
    public static void writePrefString(final Context context,
            final String prefKey, final String value) {
        new AppPrefsHelper(context, APP_PREF_NAME)
                .getPrefEditor()
                .putString(prefKey, value)
                .commit();
    }


    /**
     * The constructor is called only for its side effect of pointing mPref at APP_PREF_NAME before
     * the read.
     */
    public static String readPrefString(final Context context,
            final String prefKey) {
        new AppPrefsHelper(context, APP_PREF_NAME);
        return getPreference().getString(prefKey, DEFAULT_STRING_VALUE);
    }


    public static void writePrefInt(final Context context,
            final String prefKey, final int value) {
        new AppPrefsHelper(context, APP_PREF_NAME)
                .getPrefEditor()
                .putInt(prefKey, value)
                .commit();
    }


    public static int readPrefInt(final Context context,
            final String prefKey) {
        new AppPrefsHelper(context, APP_PREF_NAME);
        return getPreference().getInt(prefKey, DEFAULT_INT_VALUE);
    }


    public static void writePrefBool(final Context context,
            final String prefKey, final boolean value) {
        new AppPrefsHelper(context, APP_PREF_NAME)
                .getPrefEditor()
                .putBoolean(prefKey, value)
                .commit();
    }


    public static boolean readPrefBool(final Context context,
            final String prefKey) {
        new AppPrefsHelper(context, APP_PREF_NAME);
        return getPreference().getBoolean(prefKey, DEFAULT_BOOLEAN_VALUE);
    }

    public static boolean readPrefBool(final Context context,
            final String prefKey, boolean defaultValue) {
        new AppPrefsHelper(context, APP_PREF_NAME);
        return getPreference().getBoolean(prefKey, defaultValue);
    }

    /**
     * Serializes the object and stores its Base64 text under prefKey. The object and everything it
     * references must be Serializable, or an IOException is printed and nothing is written. A null
     * object is stored as a serialized null reference, which readPrefObject gives back as null.
     */
    public static void writePrefObject(final Context context,
            final String prefKey, Object object) {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(arrayOutputStream);
            objectOutputStream.writeObject(object);
            writePrefString(context, prefKey,
                    new String(Base64.encode(arrayOutputStream.toByteArray(), Base64.DEFAULT)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                arrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reverses writePrefObject: reads the Base64 string, decodes it and deserializes one object.
     * Returns null when the key is absent and also when any step fails, such as bad Base64 or an
     * unknown class, so a caller can't tell a failure from an empty slot.
     */
    public static Object readPrefObject(final Context context,
            final String prefKey) {
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            String imageBase64 = readPrefString(context, prefKey);
            if (imageBase64 == null) {
                return null;
            }
            byte[] base64Bytes = Base64.decode(imageBase64, Base64.DEFAULT);
            bais = new ByteArrayInputStream(base64Bytes);
            ois = new ObjectInputStream(bais);
            Object object = ois.readObject();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bais != null) {
                    bais.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Removes every key in the app file asynchronously with apply, unlike the commit used by the
     * write helpers.
     */
    public static void clearPreference(final Context context) {
        new AppPrefsHelper(context, APP_PREF_NAME);
        getPreference().edit().clear().apply();
    }


    public static SharedPreferences getPreference() {
        return mPref;
    }


    public SharedPreferences.Editor getPrefEditor() {
        return getPreference().edit();
    }

    public static void setPhoneCallState(Context context, boolean state) {
        writePrefBool(context, PREF_PHONE_SWITCH, state);
    }

    public static boolean getPhoneCallState(Context context) {
        // An absent key reads as true here, while the plain two-argument readPrefBool would give
        // false.
        return readPrefBool(context, PREF_PHONE_SWITCH, true);
    }

    public static boolean isOpenAssistant(Context context) {
        return readPrefBool(context, PREF_PHONE_ASSISTANT, true);
    }

    /**
     * Uses the application Context rather than a passed one, so it can be called where no Context
     * is at hand.
     */
    public static void setUserBuiltInFlash(boolean isTrue) {
        writePrefBool(PhoneCallApplication.getContext(), PREF_PHONE_BUILT_IN_FLASH, isTrue);
    }

    public static boolean isUserBuiltInFlash() {
        return readPrefBool(PhoneCallApplication.getContext(), PREF_PHONE_BUILT_IN_FLASH, false);
    }

    public static void setPhoneAssistant(Context context, boolean state) {
        writePrefBool(context, PREF_PHONE_ASSISTANT, state);
    }

    public static void setAppFirstLaunch(Context context, boolean state) {
        writePrefBool(context, PREF_APP_FIRST_LAUNCH, state);
    }


    public static boolean isAppFirstLaunch(Context context) {
        return readPrefBool(context, PREF_APP_FIRST_LAUNCH, false);
    }

    public static void saveCurrentFlash(Context context, FlashEntity flashInfo) {
        writePrefObject(context, PREF_PHONE_CURRENT_FLASH, flashInfo);
    }

    /**
     * The cast throws ClassCastException if something other than a FlashEntity was stored under
     * this key; null comes back when nothing was saved or reading failed.
     */
    public static FlashEntity getCurrentFlash(Context context) {
        return (FlashEntity) readPrefObject(context, PREF_PHONE_CURRENT_FLASH);
    }

    public static void setPrefUsed(Context context, boolean isUsed) {
        writePrefBool(context, PREF_USED, isUsed);
    }

    public static boolean isPrefUsed(Context context) {
        return readPrefBool(context, PREF_USED, false);
    }


    /**
     * Depends on mPref having been set by an earlier Context-based call; an id that was never
     * added gives false.
     */
    public static boolean isUnlocked(String flashId) {
        Set<String> unlockedSet = getStringSet(PREF_UNLOCK_FLASH);
        return unlockedSet.contains(flashId);
    }

    public static void addUnlockedTheme(String flashId) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> unlockedSet = new HashSet<>(getStringSet(PREF_UNLOCK_FLASH));
        unlockedSet.add(flashId);
        saveStringSet(PREF_UNLOCK_FLASH, unlockedSet);
    }


    /**
     * Saves asynchronously with apply, through whichever file mPref currently points at.
     */
    public static void saveStringSet(String key, Set<String> set) {
        SharedPreferences.Editor editor = getPreference().edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    /**
     * A new empty HashSet is the default, so callers get an empty set rather than null when the
     * key is absent.
     */
    public static Set<String> getStringSet(String key) {
        return getPreference().getStringSet(key, new HashSet<>());
    }


}
