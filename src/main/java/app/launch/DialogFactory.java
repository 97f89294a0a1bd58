package app.launch;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Builds the app's dialogs. */
public final class DialogFactory {
    private static final DialogFactory INSTANCE = new DialogFactory();

    private DialogFactory() {
    }

    public static DialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The dialog with the id (the screen's number for it), title and message; -1 leaves out the positive button's
     * text (OK then), the negative button and the icon.
     */
    public AlertDialog createDialog(int id, String title, String message, int positiveRes, int negativeRes,
            boolean cancelable, int iconRes, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveRes == -1 ? android.R.string.ok : positiveRes, null);
        if (negativeRes != -1) {
            builder.setNegativeButton(negativeRes, null);
        }
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        return builder.create();
    }

    /** A progress wheel with the message, which the user cannot dismiss. */
    public static AlertDialog createProgressDialog(AlertDialog.Builder builder, String message, Context context) {
        LinearLayout content = new LinearLayout(context);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);
        return builder.setView(content).setCancelable(false).create();
    }
}
