package imageloading;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hears how an image load ended: loaded (with the image) or failed. Given to the image loader as its listener; the
 * loader still puts a loaded image into its view.
 */
public interface ImageLoadCallback<T> extends RequestListener<T> {
    void onLoaded(Object resource);

    void onLoadFailed();

    @Override
    default boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource,
                                    boolean isFirstResource) {
        onLoaded(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        onLoadFailed();
        return false;
    }
}
