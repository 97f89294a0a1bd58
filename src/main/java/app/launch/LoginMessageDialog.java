/*
 * Shows the institution's login message in a dialog that cannot be cancelled and has clickable
 * links, and reports whether that message differs from the one last stored. getLoginMessage takes
 * the text from the login page configuration when Utils enables it, and otherwise from the message
 * of the day in the institution configuration. The dialog shows the current-locale text, while
 * hasNewMessageOfTheDay compares using the default locale.
 */
package app.launch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.c1_2;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import java.util.HashMap;

public final class LoginMessageDialog {

    public static void showLoginMessageDialog(FragmentActivity activity, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
        CharSequence charSequence = Html.fromHtml(getLoginMessage(false), 0);
        SpannableString spannableString;

        if (charSequence == null) {
            spannableString = new SpannableString("");
        } else {
            SpannableString spannableString2 = new SpannableString(charSequence);
            HashMap<URLSpan, Pair<Integer, Integer>> hashMap = new HashMap();
            // Records the start and end of each link span that came from the HTML.
            URLSpan[] spans = (URLSpan[]) spannableString2.getSpans(0, charSequence.length(), URLSpan.class);
            if (spans != null) {
                for (URLSpan span : spans) {
                    hashMap.put(span, new Pair<>(spannableString2.getSpanStart(span), spannableString2.getSpanEnd(span)));
                }
            }
            // Linkify removes existing URL spans, so the ones from the HTML are put back afterwards
            Linkify.addLinks(spannableString2, 15);
            for (URLSpan span : hashMap.keySet()) {
                // Each saved span is put back at its original range.
                spannableString2.setSpan(span, ((Integer) ((Pair) hashMap.get(span)).first).intValue(), ((Integer) ((Pair) hashMap.get(span)).second).intValue(), span.getSpanTypeId());
            }
            spannableString = spannableString2;
        }
        builder.setMessage(spannableString);
        // With cancelling and outside-touch cancel both off, only the Close button dismisses the
        // dialog, and its click goes to onClickListener.
        builder.setCancelable(false);
        builder.setNegativeButton(Utils.getString(R.string.close), onClickListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        // This runs after show() because the message view is only found once the dialog is shown;
        // LinkMovementMethod makes its links tappable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView textView2 = (TextView) dialog.findViewById(android.R.id.message);
        textView2.setLineSpacing(0.0f, 1.5f);
        Window window = dialog.getWindow();
        // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND.
        window.addFlags(2);
    }

    public static boolean hasNewMessageOfTheDay() {
        // Returns true when the stored "MESSAGE_OF_THE_DAY" (empty by default) differs from the
        // default-locale message. For example, a stored "" and a current "Hello" give true.
        return !AppPreferences.getString("MESSAGE_OF_THE_DAY", "").equals(getLoginMessage(true));
    }

    public static String getLoginMessage(boolean forDefaultLocale) {
        String message;
        if (Utils.isLoginPageConfigEnabled()) {
            LoginPageConfiguration loginPageConfiguration = (LoginPageConfiguration) c1_2.institutionSection(LoginPageConfiguration.class);
            if (loginPageConfiguration != null) {
                if (forDefaultLocale) {
                    message = loginPageConfiguration.getLoginMessageMap().getStringForDefaultLocale();
                } else {
                    message = loginPageConfiguration.getLoginMessageMap().getStringForLocale(Utils.getCurrentLocale());
                }
            } else {
                // A missing login page section gives an empty message.
                message = "";
            }
        } else {
            message = ((FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class)).getMessageOfTheDay();
        }
        return message;
    }
}
