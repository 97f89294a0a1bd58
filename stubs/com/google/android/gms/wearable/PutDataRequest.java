package com.google.android.gms.wearable;

/** Stand-in for the wearable data layer's request to put a data item (see {@link PutDataMapRequest}): its path and data map. */
public class PutDataRequest {
    private final String path;
    private final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public String getPath() {
        return path;
    }

    DataMap getDataMap() {
        return dataMap;
    }
}
