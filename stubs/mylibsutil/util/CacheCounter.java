// Stand-in for the maker's utility library (mylibsutil): counts app opens to pace list reloads.
package mylibsutil.util;

public class CacheCounter {
    // Lists reload from the server on the first open, then on every 3rd open after it (1, 4, 7...).
    static final int RELOAD_EVERY = 3;
    private static final String KEY = "COUNT_OPEN_APP";
    private static final CacheCounter INSTANCE = new CacheCounter();

    public static CacheCounter getInstance() {
        return INSTANCE;
    }

    public void countOpenApp() {
        SharePrefUtils.putInt(KEY, SharePrefUtils.getInt(KEY, 0) + 1);
    }

    public boolean IsReload() {
        int count = SharePrefUtils.getInt(KEY, 0);
        return count <= 1 || (count - 1) % RELOAD_EVERY == 0;
    }
}
