package cct;

import com.google.firebase.encoders.DataEncoder;
import com.google.gson.Gson;

import java.net.URL;

/**
 * Stand-in for the data-transport CCT backend (transport-backend-cct is not served) under its shrunk name: its read
 * time-out, the encoder that writes a request's body as JSON, and its HTTP request and response.
 */
public final class CctTransportBackend {
    public final int readTimeout;
    public final DataEncoder dataEncoder = new DataEncoder() {
        @Override
        public void encode(Object obj, java.io.Writer writer) {
            new Gson().toJson(obj, writer);
        }

        @Override
        public String encode(Object obj) {
            return new Gson().toJson(obj);
        }
    };

    public CctTransportBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public static final class HttpRequest {
        public final URL url;
        public final Object requestBody;
        public final String apiKey;

        public HttpRequest(URL url, Object requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
