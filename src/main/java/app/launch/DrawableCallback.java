package app.launch;

import android.graphics.drawable.Drawable;

import imageloading.Callback2;

public final class DrawableCallback implements Callback2<Drawable> {

    public DrawableCallback(String label) {
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoaded(Object obj) {
        // A non-Drawable result makes this cast throw ClassCastException.
        Drawable drawable = (Drawable) obj;
    }
}
