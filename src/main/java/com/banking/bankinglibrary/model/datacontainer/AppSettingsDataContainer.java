package com.banking.bankinglibrary.model.datacontainer;

/** The app's settings from the server: the Reg DD text shown with quick balance. */
public class AppSettingsDataContainer {
    private static final AppSettingsDataContainer INSTANCE = new AppSettingsDataContainer();
    public String regDDText;

    public static AppSettingsDataContainer getInstance() {
        return INSTANCE;
    }

    public String getRegDDText() {
        return regDDText;
    }
}
