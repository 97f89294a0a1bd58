package com.banking.bankinglibrary.model.JSON.fiConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

/**
 * The institution's own settings: mobile registration, security texts and the message of the day.
 */
public class FISpecificConfiguration {
    public static class MobileRegistration {
        public String url;
    }

    public static class Security {
        public LocalizationLabel compromisedDeviceWarningLabel;
    }

    public static class Phone {
        private String phoneNumber;

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    public MobileRegistration mobileRegistration = new MobileRegistration();
    public Security security = new Security();
    private String messageOfTheDay;

    private Phone phone = new Phone();

    public Phone getPhone() {
        return phone;
    }

    public String getMessageOfTheDay() {
        return messageOfTheDay;
    }
}
