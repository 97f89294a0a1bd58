package com.priverio.rest.model;

import java.util.List;

/** Which receipts a request is about: by id, or by their shared metadata (folders). */
public class SBSearchCriteria {
    private List<String> receiptIDs;
    private SharedMetaData sharedMetaData;

    public SBSearchCriteria withReceiptIDs(List<String> receiptIDs) {
        this.receiptIDs = receiptIDs;
        return this;
    }

    public SBSearchCriteria withSharedMetaData(SharedMetaData sharedMetaData) {
        this.sharedMetaData = sharedMetaData;
        return this;
    }

    public static class SharedMetaData {
        private List<String> folders;

        public SharedMetaData withFolders(List<String> folders) {
            this.folders = folders;
            return this;
        }
    }
}
