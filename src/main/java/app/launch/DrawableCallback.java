package app.launch;

import android.graphics.drawable.Drawable;

import callbacks.Callback2;

public final class DrawableCallback implements Callback2<Drawable> {

    public DrawableCallback(String label) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(Object obj) {
        // A non-Drawable result makes this cast throw ClassCastException.
        Drawable drawable = (Drawable) obj;
    }
}
