package cct;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

/** Stand-in for the CCT backend's LogResponse (transport-backend-cct is not served): how long to wait before the next request. */
public final class LogResponse {
    public final long nextRequestWaitMillis;

    private LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /** Reads the answer's nextRequestWaitMillis (a number or a string of one; 0 when absent). */
    public static LogResponse fromJson(Reader reader) throws IOException {
        long wait = 0L;
        try (JsonReader json = new JsonReader(reader)) {
            json.beginObject();
            while (json.hasNext()) {
                if (json.nextName().equals("nextRequestWaitMillis")) {
                    wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
                } else {
                    json.skipValue();
                }
            }
            json.endObject();
        }
        return new LogResponse(wait);
    }
}
