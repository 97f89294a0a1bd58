/*
 * Builds an OAuth 1.0 Authorization header: generate collects the protocol parameters in a sorted
 * map, signature hashes the method, the URL without its query and every oauth and query parameter
 * with HMAC-SHA1, and generate then adds the result and writes every entry as a quoted,
 * percent-encoded pair. Each call draws a fresh nonce and timestamp.
 */
package auth;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signed Authorization header of the app's API requests: OAuth 1.0 with HMAC-SHA1 over the request's method
 * and URL (its query parameters included), signed with the consumer secret and the token secret.
 */
public final class AuthHeaderGenerator {
    /** The request methods by their number as the REST client gives them (2 GET, 3 DELETE, 4 PUT, others POST). */
    private static final String[] METHODS = {"POST", "POST", "GET", "DELETE", "PUT"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthHeaderGenerator() {
    }

    public static String generate(String consumerKey, String consumerSecret, String token, String tokenSecret,
            String url, int method) {
        // TreeMap keeps the keys in name order, which both the header and the base string rely on;
        // oauth_signature, added last, still lands in its sorted place.
        Map<String, String> oauth = new TreeMap<>();
        oauth.put("oauth_consumer_key", nonNull(consumerKey));
        oauth.put("oauth_nonce", Long.toHexString(RANDOM.nextLong()));
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", Long.toString(System.currentTimeMillis() / 1000));
        if (token != null) {
            oauth.put("oauth_token", token);
        }
        oauth.put("oauth_version", "1.0");
        // The signature is computed before its own entry is added. Method numbers outside 0..4
        // fall back to POST: 2 gives GET, 4 gives PUT, 7 gives POST.
        oauth.put("oauth_signature", signature(method >= 0 && method < METHODS.length ? METHODS[method] : "POST", url, oauth, consumerSecret, tokenSecret));
        StringBuilder header = new StringBuilder("OAuth ");
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            // "OAuth " is six characters long, so a separator goes before every entry but the
            // first.
            if (header.length() > 6) {
                header.append(", ");
            }
            header.append(entry.getKey()).append("=\"").append(encode(entry.getValue())).append('"');
        }
        return header.toString();
    }

    /** The base64 HMAC-SHA1 of the signature base string of the method, the URL and the oauth parameters. */
    public static String signature(String method, String url, Map<String, String> oauth, String consumerSecret,
            String tokenSecret) {
        URI uri = URI.create(url);
        Map<String, String> parameters = new TreeMap<>(oauth);
        parameters.remove("oauth_signature");
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                // A pair without = gets an empty value, so "a=1&b" yields a=1 and b="".
                String[] nameValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (normalized.length() > 0) {
                normalized.append('&');
            }
            normalized.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // The base string is the method, then the URL up to its first ?, then the sorted pairs.
        // The last two are encoded again, so their = and & become %3D and %26.
        String base = method + "&" + encode(url.split("\\?", 2)[0]) + "&" + encode(normalized.toString());
        // Null secrets count as empty, so with no token secret the key ends in a bare &.
        String key = encode(nonNull(consumerSecret)) + "&" + encode(nonNull(tokenSecret));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns URLEncoder's form encoding into the percent-encoding OAuth uses: spaces become %20
     * rather than +, * is escaped and ~ stays literal. A literal + is already %2B, so the first
     * replacement only touches spaces.
     */
    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A")
                .replace("%7E", "~");
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
