/*
 * Binds the settings toolbar layout, whose root is itself the Toolbar, and exposes it together
 * with its title text and edit button. bind looks up both children, throws naming a missing id,
 * and casts the root to Toolbar.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.banking.settings.R;

public final class SettingsToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final Toolbar settingsToolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final Button editButton;

    private SettingsToolbarLayoutBinding(Toolbar rootView, TextView toolbarTitle, Button editButton) {
        this.rootView = rootView;
        // settingsToolbar and rootView are the same object, because the layout's root is the
        // toolbar.
        this.settingsToolbar = rootView;
        this.toolbarTitle = toolbarTitle;
        this.editButton = editButton;
    }

    @NonNull
    public static SettingsToolbarLayoutBinding bind(@NonNull View rootView) {
        TextView toolbarTitle = ViewBindings.findChildViewById(rootView, R.id.toolbar_title);
        Button editButton = ViewBindings.findChildViewById(rootView, R.id.edit_button);
        if (toolbarTitle == null || editButton == null) {
            // When both children are missing, the message names toolbar_title, since that one is
            // checked first.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(toolbarTitle == null ? R.id.toolbar_title : R.id.edit_button));
        }
        return new SettingsToolbarLayoutBinding((Toolbar) rootView, toolbarTitle, editButton);
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }
}
