package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The outlined alert dialog (appcompat's AlertDialog): a_2 is its builder (b title, e message, d positive button,
 * a create), whose parameters (a) hold the dialog's context (a).
 */
public class c_2 {
    private c_2() {
    }

    public static class a_2 extends AlertDialog.Builder {
        public final b_2 a;

        public a_2(Context context) {
            super(context);
            a = new b_2(getContext());
        }

        public a_2 b(CharSequence title) {
            setTitle(title);
            return this;
        }

        public a_2 e(CharSequence message) {
            setMessage(message);
            return this;
        }

        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        public AlertDialog a() {
            return create();
        }
    }

    /** The builder's parameters. */
    public static final class b_2 {
        public final Context a;

        b_2(Context context) {
            a = context;
        }
    }
}
