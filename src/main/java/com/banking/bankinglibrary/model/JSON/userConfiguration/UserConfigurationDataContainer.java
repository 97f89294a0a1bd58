package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.navigation.Navigation;

/**
 * The configuration of the user logged in, which comes with the log-in answer: the user's navigation, ...
 */
public class UserConfigurationDataContainer {
    private Navigation navigation = new Navigation();

    public Navigation getNavigation() {
        return navigation;
    }
}
