/*
 * Creates each REST API interface the core uses from Retrofit. Every provider except the
 * long-polling one calls create on the injected shared Retrofit. provideLongPollingApi instead
 * sets the long-polling OkHttp client from SBOkHttp on an injected Retrofit.Builder, builds a
 * separate Retrofit and creates LongPollingApi from it. The ApiModule_* provider classes pass in
 * the dependencies and call these methods.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;

import retrofit2.Retrofit;

public class ApiModule {

    @CoreScope
    public EmailsApi provideEmailsApi(Retrofit retrofit) {
        return retrofit.create(EmailsApi.class);
    }

    @CoreScope
    public ExportsApi provideExportsApi(Retrofit retrofit) {
        return retrofit.create(ExportsApi.class);
    }

    @CoreScope
    public FoldersApi provideFoldersApi(Retrofit retrofit) {
        return retrofit.create(FoldersApi.class);
    }

    @CoreScope
    public LongPollingApi provideLongPollingApi(@CoreScope Context context, Retrofit.Builder builder, SBOkHttp sbOkHttp) {
        // Retrofit.Builder.client sets the client on the injected builder itself and returns it,
        // so a later build() on the same builder instance would also carry the long-polling
        // client. Each call here builds a new Retrofit.
        return builder.client(sbOkHttp.getPrivateLongPullingOkHttpClient(context))
                .build().create(LongPollingApi.class);
    }

    @CoreScope
    public LookupsApi provideLookupsApi(Retrofit retrofit) {
        return retrofit.create(LookupsApi.class);
    }

    @CoreScope
    public ReceiptsApi provideReceiptsApi(Retrofit retrofit) {
        return retrofit.create(ReceiptsApi.class);
    }

    @CoreScope
    public RemindersApi provideReminderApi(Retrofit retrofit) {
        return retrofit.create(RemindersApi.class);
    }

    @CoreScope
    public UsersApi provideUsersApi(Retrofit retrofit) {
        return retrofit.create(UsersApi.class);
    }


}
