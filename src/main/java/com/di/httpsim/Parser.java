package com.di.httpsim;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP simulator behind demo mode: it reads recorded answers and gives them back for matching request lines.
 *
 * The recording is a list of entries, each opened by a line "### " and the request line ("GET /path HTTP/1.1"),
 * followed by the answer as HTTP writes it: the status line, header lines, an empty line and the body.
 */
public final class Parser {
    private static final Parser INSTANCE = new Parser();

    private final Map<String, Response> responses = new HashMap<>();

    public static Parser getInstance() {
        return INSTANCE;
    }

    /** Takes the recording in place of the one held; true when it holds at least one answer. */
    public synchronized boolean parse(String recording) {
        responses.clear();
        String[] entries = recording.split("(?m)^### ");
        for (String entry : entries) {
            String[] lines = entry.split("\r?\n", -1);
            if (lines.length < 2 || !lines[1].startsWith("HTTP/")) {
                continue;
            }
            String[] status = lines[1].split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            int i = 2;
            for (; i < lines.length && !lines[i].isEmpty(); i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    headers.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
                }
            }
            StringBuilder body = new StringBuilder();
            for (i++; i < lines.length; i++) {
                body.append(lines[i]).append(i < lines.length - 1 ? "\n" : "");
            }
            responses.put(lines[0].trim(), new Response(Integer.parseInt(status[1]), headers, body.toString().trim()));
        }
        return !responses.isEmpty();
    }

    /** The recorded answer to the request line, or an answer without body when none is recorded. */
    public synchronized Response getResponse(String requestLine, Map<String, String> headers, String body) {
        Response response = responses.get(requestLine);
        return response != null ? response : new Response(404, new HashMap<>(), null);
    }
}
