/*
 * Supplies an ImageRetriever by collecting a Context, a PersistentReceiptCache, a FileSystem and
 * two Picasso instances from their providers and passing them to
 * NetworkModule.providesImageRetriever. Each get() resolves all five again and builds a new
 * retriever, and this class caches nothing. The two Picasso providers share one type, so only
 * their position tells public from private. A null result from the module makes get() throw
 * NullPointerException.
 */
package com.priverio.core.module;

import dagger.internal.Preconditions;

import android.content.Context;

import com.priverio.core.image.ImageRetriever;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.squareup.picasso.Picasso;

import javax.inject.Provider;

import okhttp3.internal.io.FileSystem;

public final class NetworkModule_ProvidesImageRetrieverFactory implements Provider<ImageRetriever> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PersistentReceiptCache> persistentReceiptCacheProvider;
    private final Provider<FileSystem> fileSystemProvider;
    /**
     * Both Picasso providers have the same type. Swapping them when calling the constructor or
     * create still compiles, but gives the retriever the wrong image loader for each role.
     */
    private final Provider<Picasso> publicPicassoProvider;
    private final Provider<Picasso> privatePicassoProvider;

    public NetworkModule_ProvidesImageRetrieverFactory(NetworkModule module, Provider<Context> contextProvider, Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
                                                       Provider<FileSystem> fileSystemProvider, Provider<Picasso> publicPicassoProvider, Provider<Picasso> privatePicassoProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.persistentReceiptCacheProvider = persistentReceiptCacheProvider;
        this.fileSystemProvider = fileSystemProvider;
        this.publicPicassoProvider = publicPicassoProvider;
        this.privatePicassoProvider = privatePicassoProvider;
    }

    @Override
    public ImageRetriever get() {
        // The providers are asked in argument order, the public Picasso before the private one.
        return providesImageRetriever(module, contextProvider.get(), persistentReceiptCacheProvider.get(), fileSystemProvider.get(), publicPicassoProvider.get(), privatePicassoProvider.get());
    }

    public static NetworkModule_ProvidesImageRetrieverFactory create(NetworkModule module, Provider<Context> contextProvider, Provider<PersistentReceiptCache> persistentReceiptCacheProvider,
                                                                     Provider<FileSystem> fileSystemProvider, Provider<Picasso> publicPicassoProvider, Provider<Picasso> privatePicassoProvider) {
        return new NetworkModule_ProvidesImageRetrieverFactory(module, contextProvider, persistentReceiptCacheProvider, fileSystemProvider, publicPicassoProvider, privatePicassoProvider);
    }

    public static ImageRetriever providesImageRetriever(NetworkModule instance, Context context, PersistentReceiptCache persistentReceiptCache,
                                                        FileSystem fileSystem, Picasso publicPicasso, Picasso privatePicasso) {
        // The module reorders fileSystem and persistentReceiptCache when it calls the
        // ImageRetrieverImpl constructor, so this factory's parameter order follows the module
        // method, not the constructor.
        ImageRetriever retriever = instance.providesImageRetriever(context, persistentReceiptCache, fileSystem, publicPicasso, privatePicasso);
        Preconditions.checkNotNull(retriever);
        return retriever;
    }
}
