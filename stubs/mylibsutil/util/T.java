// Stand-in for the maker's utility library (mylibsutil): short toasts.
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (sContext != null) Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
