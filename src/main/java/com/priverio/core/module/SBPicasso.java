/*
 * Builds the two Picasso image loaders used by the core. The private one downloads through
 * SBOkHttp's private client and keeps no memory cache. The public one downloads through the public
 * client and keeps Picasso's default memory cache. Both switch off debug indicators and logging,
 * and the SBPicasso factory classes call these methods.
 */
package com.priverio.core.module;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.priverio.core.CoreScope;
import com.priverio.core.network.SBOkHttp;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Cache;

public class SBPicasso {
    @CoreScope
    public synchronized Picasso providesPrivatePicasso(@CoreScope Context context, SBOkHttp sbOkHttp) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                uri.toString();
                Log.getStackTraceString(exception);
            }
        });
        OkHttp3Downloader downloader = new OkHttp3Downloader(sbOkHttp.getPrivateOkHttpClient(context));
        builder.downloader(downloader);
        // With Cache.NONE no decoded image stays in memory, so each display of a private image
        // goes back through the downloader and its client.
        builder.memoryCache(Cache.NONE);
        builder.indicatorsEnabled(false);
        builder.loggingEnabled(false);
        return builder.build();
    }

    @CoreScope
    public synchronized Picasso providesPublicPicasso(@CoreScope Context context, SBOkHttp sbOkHttp) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                uri.toString();
                Log.getStackTraceString(exception);
            }
        });
        OkHttp3Downloader downloader = new OkHttp3Downloader(sbOkHttp.getPublicOkHttpClient(context));
        builder.downloader(downloader);
        builder.indicatorsEnabled(false);
        builder.loggingEnabled(false);
        return builder.build();
    }
}
