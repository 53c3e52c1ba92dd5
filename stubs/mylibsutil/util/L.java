// Stand-in for the maker's utility library (mylibsutil): logging over android.util.Log.
package mylibsutil.util;

import android.util.Log;

public class L {
    private static final String TAG = "L";
    private static boolean DEBUG = true;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
