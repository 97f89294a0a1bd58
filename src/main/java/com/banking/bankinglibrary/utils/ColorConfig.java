package com.banking.bankinglibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

import theme.ColorTheme;

/**
 * Colour states built from the app's colours.
 */
public final class ColorConfig {
    private ColorConfig() {
    }

    /** The button colour, darker while pressed and greyed while disabled. */
    public static ColorStateList getButtonTintList() {
        int color = ColorTheme.getButtonColor();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return new ColorStateList(
                new int[][] {{android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}},
                new int[] {Color.HSVToColor(Color.alpha(color), hsv), Color.GRAY, color});
    }
}
