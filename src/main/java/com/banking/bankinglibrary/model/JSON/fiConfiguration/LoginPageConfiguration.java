/*
 * Holds the log-in page's settings: two switches, five localized label maps, and the holders for
 * the registration and forgot-login links. Every label map and holder starts as an empty instance,
 * so callers can reach labels through the getters without null checks. Both switches start off.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The log-in page's settings: its labels in each language, which options it shows, and its links.
 */
public class LoginPageConfiguration {
    public static class RegistrationData {
        public String link;
    }

    public static class ForgotLoginData {
        public String link;
        /**
         * Unlike the page's other labels, this one has no default instance. It stays null until it
         * is set, so callers of getLoginPageLinkLabel must check for null.
         */
        private LocalizationLabel loginPageLinkLabel;

        public LocalizationLabel getLoginPageLinkLabel() {
            return loginPageLinkLabel;
        }
    }

    /**
     * This field is read as a public field, because it has no getter, unlike forgotLoginData.
     */
    public RegistrationData registrationData = new RegistrationData();
    /**
     * Both options are false until the configuration turns them on.
     */
    private boolean rememberMeEnabled;
    private boolean showPasswordEnabled;
    private LocalizationLabel rememberMeLinkLabelMap = new LocalizationLabel();
    private LocalizationLabel loginButtonLabelsMap = new LocalizationLabel();
    private LocalizationLabel passwordLabelsMap = new LocalizationLabel();
    private LocalizationLabel userNameLabelMap = new LocalizationLabel();
    private LocalizationLabel loginMessageMap = new LocalizationLabel();
    private ForgotLoginData forgotLoginData = new ForgotLoginData();

    public boolean isRememberMeEnabled() {
        return rememberMeEnabled;
    }

    public boolean isShowPasswordEnabled() {
        return showPasswordEnabled;
    }

    public LocalizationLabel getRememberMeLinkLabelMap() {
        return rememberMeLinkLabelMap;
    }

    public LocalizationLabel getLoginButtonLabelsMap() {
        return loginButtonLabelsMap;
    }

    public LocalizationLabel getPasswordLabelsMap() {
        return passwordLabelsMap;
    }

    public LocalizationLabel getUserNameLabelMap() {
        return userNameLabelMap;
    }

    public LocalizationLabel getLoginMessageMap() {
        return loginMessageMap;
    }

    public ForgotLoginData getForgotLoginData() {
        return forgotLoginData;
    }
}
