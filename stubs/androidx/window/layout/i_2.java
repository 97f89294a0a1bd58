package androidx.window.layout;

import androidx.core.util.Consumer;

/** Stand-in for the window library's window backend (androidx.window is not served). */
public final class i_2 {
    /** Stand-in for its layout-change callback wrapper: the consumer c each new layout is handed to. */
    public static final class b_2 {
        public final Consumer<n_2> c;

        public b_2(Consumer<n_2> c) {
            this.c = c;
        }
    }
}
