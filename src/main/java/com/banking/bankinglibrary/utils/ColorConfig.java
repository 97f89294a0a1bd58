package com.banking.bankinglibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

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

    /** The back arrow in the colour given. */
    public static Drawable backArrow(int color) {
        Drawable arrow = AppCompatResources.getDrawable(Utils.appContext, androidx.appcompat.R.drawable.abc_ic_ab_back_material).mutate();
        arrow.setTint(color);
        return arrow;
    }

    /** The toolbar's navigation icon: the back arrow in the theme's toolbar text colour. */
    public static Drawable getNavigationIcon(ColorTheme theme) {
        return backArrow(ColorTheme.toolbarTextColor());
    }
}
