package com.priverio.rest.network;

import java.io.IOException;

/**
 * A call to the receipts back end, run at once (execute) or in the background (enqueue).
 */
public interface RequestCall<T> {
    HttpResponse<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    void cancel();
}
