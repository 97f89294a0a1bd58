package com.banking.bankinglibrary.model.JSON.userConfiguration;

/**
 * The signed-in user's configuration; whether a business administrator may reset passwords, unlock users and
 * hand out access codes from the user-access list.
 */
public class UserConfigurationDataContainer {
    private boolean userSupportOptionsEnabled;

    public boolean isUserSupportOptionsEnabled() {
        return userSupportOptionsEnabled;
    }
}
