package com.priverio.core.data.model;

import android.content.Context;

/** The errors the server reports by message that the SDK acts on; ERROR for any other. */
public enum ErrorLocalizedFactory {
    ERROR_FOLDER_ALREADY_EXIST("Folder already exists"),
    ERROR(null);

    private final String serverMessage;

    ErrorLocalizedFactory(String serverMessage) {
        this.serverMessage = serverMessage;
    }

    public static ErrorLocalizedFactory getErrorLocalizedFactoryFrom(Context context, String message) {
        for (ErrorLocalizedFactory error : values()) {
            if (error.serverMessage != null && message != null && message.trim().equalsIgnoreCase(error.serverMessage)) {
                return error;
            }
        }
        return ERROR;
    }
}
