package com.priverio.core.module;

import com.priverio.core.network.ReceiptRepository;
import com.priverio.core.network.ReceiptRepositoryImpl;

/**
 * Provides the receipt repository, the one instance ReceiptRepositoryImpl shares.
 */
public class RepositoryModule {

    public ReceiptRepository provideReceiptRepository() {
        return ReceiptRepositoryImpl.Companion.getInstance();
    }
}
