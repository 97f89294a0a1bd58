package com.banking.bankinglibrary.activities.fragment;

/** Injects the transfer details' members. */
public interface TransferDetailFragment_GeneratedInjector {
    void injectTransferDetailFragment(TransferDetailFragment fragment);
}
