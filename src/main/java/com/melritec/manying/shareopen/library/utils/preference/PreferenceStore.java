/*
 * Wraps one SharedPreferences file behind a single process-wide instance. init stores the
 * application context, and every read or write then opens the file through prefs, which picks the
 * mode from the trailing flag. Overloads without that flag pass false. Every write goes through an
 * editor finished with apply, so the call returns before the data reaches disk.
 */
package com.melritec.manying.shareopen.library.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store over SharedPreferences. Set up once by {@link #init(Context)}. The
 * optional trailing flag of each call opens the file in multi-process mode (re-read from disk);
 * false is the ordinary private store. Both modes read and write the same file.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "app_preferences";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * Null until init runs, so init must come before any get or put.
     */
    private Context context;

    private PreferenceStore() {
    }

    /**
     * Keeps the application context the store opens its file with.
     */
    public static void init(Context context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not referenced for the app's lifetime.
        INSTANCE.context = context.getApplicationContext();
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    private SharedPreferences prefs(boolean multiProcess) {
        return context.getSharedPreferences(FILE_NAME,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    /**
     * The stored boolean, false when absent.
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false, false);
    }

    /**
     * The stored boolean, or the default when absent.
     */
    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue, false);
    }

    /**
     * The two shorter getBoolean overloads end here with multiProcess set to false.
     */
    public boolean getBoolean(String key, boolean defValue, boolean multiProcess) {
        return prefs(multiProcess).getBoolean(key, defValue);
    }

    /**
     * The stored int, 0 when absent.
     */
    public int getInt(String key, boolean multiProcess) {
        return prefs(multiProcess).getInt(key, 0);
    }

    /**
     * The stored string, null when absent.
     */
    public String getString(String key, boolean multiProcess) {
        return prefs(multiProcess).getString(key, null);
    }

    public void putInt(String key, int value, boolean multiProcess) {
        prefs(multiProcess).edit().putInt(key, value).apply();
    }

    public void putString(String key, String value, boolean multiProcess) {
        prefs(multiProcess).edit().putString(key, value).apply();
    }

    /**
     * Stores a Boolean, Integer, Long, Float or String (any other value as its text); null
     * removes the key.
     */
    public void put(String key, Object value) {
        put(key, value, false);
    }

    public void put(String key, Object value, boolean multiProcess) {
        SharedPreferences.Editor editor = prefs(multiProcess).edit();
        // A null value removes the key instead of storing anything, so a later getString returns
        // null and getBoolean returns its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Types not matched above, such as Double, fall through to their toString text. For
            // example, 1.5d is stored as the string "1.5" and must be read back with getString.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void remove(String key, boolean multiProcess) {
        prefs(multiProcess).edit().remove(key).apply();
    }
}
