/*
 * Loads a JSON configuration bundled as a raw resource in the app's own package and parses it with
 * Gson into ConfigFilePojo. A missing resource, or a parse that throws an Error, is reported to
 * the caller as an IllegalArgumentException.
 */
package com.priverio.core.utility;

import android.content.Context;
import android.content.res.Resources;

import com.priverio.core.data.model.ConfigFilePojo;
import com.google.gson.Gson;

import java.io.InputStreamReader;

public class ConfigFileUtil {
    private static final String CONFIG_FILE_NAME = "sensibill_config";
    private static final String FOLDER_TYPE = "raw";


    public static ConfigFilePojo loadConfigFile(Context context) {
        // getIdentifier returns 0 when no such resource exists; openRawResource then throws
        // NotFoundException, which is caught below.
        int resourceId = context.getResources().getIdentifier(CONFIG_FILE_NAME, FOLDER_TYPE, context.getPackageName());
        InputStreamReader reader;
        try {
            reader = new InputStreamReader(context.getResources().openRawResource(resourceId));
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException("Config Json file not found!");
        }
        try {
            // Only Error subclasses are converted here; exceptions that Gson throws pass through
            // to the caller unchanged.
            return new Gson().fromJson(reader, ConfigFilePojo.class);
        } catch (Error error) {
            throw new IllegalArgumentException("Config Json file not valid!");
        }
    }
}
