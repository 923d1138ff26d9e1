// Stand-in for the app's HTTP server (ApiService), which can't be had: one parsed request.
package com.app.tchwyyj.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A request: its path, and the fields and files of its form or multipart body. */
public class Req {
    /** An uploaded file: its part's file name, content type and bytes. */
    public static class Upload {
        public final String filename;
        public final String type;
        public final byte[] data;

        Upload(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** The path after the host, e.g. "index.php/Teacherapi/User/login". */
    public final String path;
    private final ApiServer server;
    private final Map<String, String> fields = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();

    Req(ApiServer server, String path, String contentType, byte[] body) throws UnsupportedEncodingException {
        this.server = server;
        this.path = path;
        String type = contentType == null ? "" : contentType;
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    /** The field's value, or "" when the request has no such field. */
    public String get(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return fields.containsKey(name);
    }

    /** The uploaded file of that part name, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    /** The teacher whose "id" and "token" the request carries; else refuses as an expired login. */
    public JsonObject teacher() {
        JsonObject t = server.find("teachers", get("id"));
        if (t == null || get("token").isEmpty() || !t.has("token") || !get("token").equals(t.get("token").getAsString())) {
            throw new ApiServer.Refused("登录已过期，请重新登录");
        }
        return t;
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = new byte[Math.max(0, next - 2 - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = param(head, "name");
            String filename = param(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            }
            if (filename != null) {
                files.put(name, new Upload(filename, partType, data));
            } else {
                String value = new String(data, StandardCharsets.UTF_8);
                // a text part that the app's Gson converter sent as a JSON string ("\"12\"")
                if (partType != null && partType.startsWith("application/json") && value.startsWith("\"")) {
                    value = new JsonParser().parse(value).getAsString();
                }
                fields.put(name, value);
            }
            at = next;
        }
    }

    private static String param(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 4;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
