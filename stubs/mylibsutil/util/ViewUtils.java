// Stand-in for the maker's utility library (mylibsutil): lets a destroyed view tree drop its drawables.
package mylibsutil.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void clearRootView(View view) {
        if (view == null) return;
        if (view.getBackground() != null) view.getBackground().setCallback(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) clearRootView(group.getChildAt(i));
        }
    }
}
