/*
 * Dagger module that supplies a scoped RetryManager and a DownloadService. The service is created
 * from a Retrofit instance whose base URL comes from the injected SBEnvironment.
 */
package com.priverio.web.dagger

import com.priverio.rest.network.SBEnvironment
import com.priverio.web.RetryManager
import com.priverio.web.download.DownloadService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
internal class WebModule {

    @Provides
    @MainComponentScope
    fun providesRetryManager(): RetryManager {
        return RetryManager()
    }

    /**
     * Unscoped, so each request for Retrofit builds a fresh instance from the environment's
     * current base URL.
     */
    @Provides
    fun provideRetrofit(environment: SBEnvironment): Retrofit {
        return Retrofit.Builder()
            .baseUrl(
                environment.baseUrl
            )
            .build()
    }

    /**
     * Scoped, so the Retrofit proxy for DownloadService is created once per component and reused
     * afterwards.
     */
    @Provides
    @MainComponentScope
    fun provideDownloadService(retrofit: Retrofit): DownloadService {
        return retrofit.create<DownloadService>(DownloadService::class.java)
    }
}
