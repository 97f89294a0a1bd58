package app.launch;

import android.view.View;
import android.view.ViewGroup;

/**
 * Switches a view and all views inside it on (state 0) or off (state 1), but for the views with the ids given.
 */
public final class ViewVisibilityUtils {
    private ViewVisibilityUtils() {
    }

    public static void setState(View view, int state, int... exceptIds) {
        if (view == null) {
            return;
        }
        for (int id : exceptIds) {
            if (view.getId() == id) {
                return;
            }
        }
        view.setEnabled(state == 0);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setState(group.getChildAt(i), state, exceptIds);
            }
        }
    }
}
