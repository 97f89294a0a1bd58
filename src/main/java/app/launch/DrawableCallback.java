/*
 * Image-load callback for drawables: the constructor label, the failure handler and the loaded
 * handler do nothing beyond casting the loaded object.
 */
package app.launch;

import android.graphics.drawable.Drawable;

import imageloading.ImageLoadCallback;

public final class DrawableCallback implements ImageLoadCallback<Drawable> {

    public DrawableCallback(String label) {
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoaded(Object obj) {
        Drawable drawable = (Drawable) obj;
    }
}
