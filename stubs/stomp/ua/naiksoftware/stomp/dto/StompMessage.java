/*
 * Part of a small working replacement for the STOMP client library: one STOMP frame, its command, headers and
 * payload, written and read in the STOMP 1.2 text form (header values escaped, body ended by NUL).
 */
package ua.naiksoftware.stomp.dto;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {

    private final String command;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    public String getCommand() {
        return command;
    }

    public String findHeader(String key) {
        return headers.get(key);
    }

    public String getPayload() {
        return payload;
    }

    public String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            frame.append(escape(header.getKey())).append(':').append(escape(header.getValue())).append('\n');
        }
        frame.append('\n');
        if (payload != null) {
            frame.append(payload);
        }
        return frame.append('\u0000').toString();
    }

    /** Reads one frame; a heart-beat (only line ends) gives null. */
    public static StompMessage from(String data) {
        String frame = data.replace("\r\n", "\n");
        int start = 0;
        while (start < frame.length() && frame.charAt(start) == '\n') {
            start++;
        }
        if (start == frame.length()) {
            return null;
        }
        int headEnd = frame.indexOf("\n\n", start);
        if (headEnd < 0) {
            headEnd = frame.length();
        }
        String[] lines = frame.substring(start, headEnd).split("\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            String key = unescape(lines[i].substring(0, colon));
            if (!headers.containsKey(key)) {
                headers.put(key, unescape(lines[i].substring(colon + 1)));
            }
        }
        String body = headEnd + 2 <= frame.length() ? frame.substring(headEnd + 2) : "";
        int nul = body.indexOf('\u0000');
        return new StompMessage(lines[0], headers, nul < 0 ? body : body.substring(0, nul));
    }

    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c").replace("\r", "\\r");
    }

    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 'n' ? '\n' : next == 'c' ? ':' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
