package flags;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManager;

/** Whether a fragment's context comes from a Hilt application (one that manages the generated components). */
public final class ContextCheck {
    private ContextCheck() {
    }

    public static boolean isHiltContext(Context context) {
        return context != null && context.getApplicationContext() instanceof GeneratedComponentManager;
    }
}
