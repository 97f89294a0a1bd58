/*
 * Binds the account preferences layout: a LinearLayout root holding a settings toolbar, an
 * AccountPreferencesNoneView and an AccountPreferencesView. inflate builds the view tree and hands
 * it to bind. bind finds each child by id and wraps the toolbar in its own
 * SettingsToolbarLayoutBinding. All fields are final and non-null once construction succeeds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;
import com.banking.settings.accountpreferences.views.AccountPreferencesNoneView;
import com.banking.settings.accountpreferences.views.AccountPreferencesView;

public final class ActivityAccountPreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SettingsToolbarLayoutBinding settingsToolbarLayout;
    @NonNull
    public final AccountPreferencesNoneView accountPreferencesNoneView;
    @NonNull
    public final AccountPreferencesView accountPreferencesView;

    private ActivityAccountPreferencesBinding(LinearLayout rootView, SettingsToolbarLayoutBinding settingsToolbarLayout,
            AccountPreferencesNoneView accountPreferencesNoneView, AccountPreferencesView accountPreferencesView) {
        this.rootView = rootView;
        this.settingsToolbarLayout = settingsToolbarLayout;
        this.accountPreferencesNoneView = accountPreferencesNoneView;
        this.accountPreferencesView = accountPreferencesView;
    }

    @NonNull
    public static ActivityAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent supply the root's layout
        // parameters. The root is added to the parent afterwards, and only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_account_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountPreferencesBinding bind(@NonNull View rootView) {
        // id always holds the id looked up last, so when a lookup fails the exception names the
        // first missing child. The lookup order is toolbar, then none view, then preferences view.
        int id = R.id.settings_toolbar_layout;
        View toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.account_preferences_none_view;
            AccountPreferencesNoneView none = ViewBindings.findChildViewById(rootView, id);
            if (none != null) {
                id = R.id.account_preferences_view;
                AccountPreferencesView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    // The root is cast to LinearLayout, so binding a view of any other type throws
                    // ClassCastException.
                    return new ActivityAccountPreferencesBinding((LinearLayout) rootView,
                            SettingsToolbarLayoutBinding.bind(toolbar), none, list);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
