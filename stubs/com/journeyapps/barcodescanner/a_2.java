package com.journeyapps.barcodescanner;

import android.app.Activity;

/**
 * Stand-in for zxing-android-embedded's CaptureManager members that are its own (private): a: the scanning screen;
 * d: the scanned frame's image is returned with the result; a(): closes the screen.
 */
public class a_2 {
    public final Activity a;
    public boolean d;

    public a_2(Activity activity) {
        a = activity;
    }

    public void a() {
        a.finish();
    }
}
