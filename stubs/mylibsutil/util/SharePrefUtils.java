// Stand-in for the maker's utility library (mylibsutil): app-wide SharedPreferences.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtils {
    private static SharedPreferences sPrefs;

    public static void init(Context context) {
        sPrefs = context.getApplicationContext()
                .getSharedPreferences("mylibsutil_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sPrefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPrefs.edit().putString(key, value).apply();
    }

    static int getInt(String key, int defValue) {
        return sPrefs.getInt(key, defValue);
    }

    static void putInt(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }
}
