/*
 * Builds, once at class load, the ordered list of login-screen menu buttons. Locations is added
 * when Utils enables it, signup when the institution's mobile registration URL is non-empty, and
 * the more button always comes last.
 */
package app.launch;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;

import androidx.core.view.c1_2;

import java.util.ArrayList;

public final class LoginButtons extends MenuBase  {

    public static final MenuButton moreButton;
    public static final ArrayList visibleButtons;

    static {
        MenuButton locationsButton = new MenuButton(101, R.string.location_button_login, 6);
        MenuButton signupButton = new MenuButton(102, R.string.signup_button_login, 8);
        // The more button is kept in its own public field as well as in the list.
        moreButton = new MenuButton(R.drawable.icon_more, R.string.more_button_login, 12);

        visibleButtons = new ArrayList<>();
        if (Utils.isLocationsEnabled()) {
            visibleButtons.add(locationsButton);
        }

        FISpecificConfiguration cfg = (FISpecificConfiguration) c1_2.institutionSection(FISpecificConfiguration.class);
        if (!TextUtils.isEmpty(cfg.getMobileRegistration().getUrl())) {
            visibleButtons.add(signupButton);
        }
        visibleButtons.add(moreButton);
    }
}
