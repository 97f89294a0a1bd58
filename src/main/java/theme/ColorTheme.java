package theme;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import app.launch.AppPreferences;

/**
 * The app's colours: the bundled ones, unless the institution's colours were stored in the app's preferences.
 */
public final class ColorTheme {
    private static final ColorTheme INSTANCE = new ColorTheme();

    private ColorTheme() {
    }

    public static ColorTheme getInstance() {
        return INSTANCE;
    }

    /** The settings screens' toolbar: the header colour, and its text in the text colour. */
    public static int toolbarColor() {
        return getHeaderColor();
    }

    public static int toolbarTextColor() {
        return getTextColor();
    }

    public static int getAccentColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.accent), "accent_color");
    }

    public static int getPrimaryColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.primary), "primary_color");
    }

    public static int getButtonColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.button), "button_color");
    }

    public static int getHeaderColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.header), "header_color");
    }

    /** The screen's background where no logo image is shown. */
    public static int getBackgroundColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.accent), "background_color");
    }

    public static int getTextColor() {
        return AppPreferences.getColor(Utils.getColor(R.color.white), "text_color");
    }

    /** The tint of the navigation items' icons. */
    public static int getIconTint() {
        return AppPreferences.getColor(Utils.getColor(R.color.accent), "icon_tint");
    }
}
