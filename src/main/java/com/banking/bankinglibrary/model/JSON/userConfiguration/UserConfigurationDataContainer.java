package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.navigation.Navigation;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The configuration of the user logged in, which comes with the log-in answer: the user's navigation, the TOTP
 * prompt and the authenticator apps' pages, and the sections of the features (each read as the configuration class
 * of its name).
 */
public class UserConfigurationDataContainer implements com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory.PostConversion {
    private Navigation navigation = new Navigation();
    private String totpPromptUrl;
    private String googleAuthenticatorUrl;
    private String microsoftAuthenticatorUrl;
    private transient JsonObject sections = new JsonObject();
    /** Whether a business administrator may reset passwords, unlock users and hand out access codes. */
    private boolean userSupportOptionsEnabled;

    public static UserConfigurationDataContainer read(JsonObject json) {
        UserConfigurationDataContainer configuration = new Gson().fromJson(json, UserConfigurationDataContainer.class);
        configuration.sections = json;
        return configuration;
    }

    /** Read with the post-conversion factory: the sections are the JSON it was read from, as read() keeps them. */
    @Override
    public void onPostConversion(JsonElement json) {
        sections = json.getAsJsonObject();
    }

    public Navigation getNavigation() {
        return navigation;
    }

    /** The page that asks the user to turn on one-time passwords (TOTP) after log-in. */
    public String getTotpPromptUrl() {
        return totpPromptUrl;
    }

    /** The store pages of the authenticator apps; each ends with "=" and the app's package name. */
    public String getGoogleAuthenticatorUrl() {
        return googleAuthenticatorUrl;
    }

    public String getMicrosoftAuthenticatorUrl() {
        return microsoftAuthenticatorUrl;
    }

    /** The section named as the class, read as that class; null when the user has none. */
    public Object getSection(Class<?> type) {
        JsonElement section = sections.get(type.getSimpleName());
        return section == null ? null : new Gson().fromJson(section, type);
    }

    public boolean isUserSupportOptionsEnabled() {
        return userSupportOptionsEnabled;
    }
}
