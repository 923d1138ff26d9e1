// Stand-in for the app's HTTP server (ApiService), which can't be had: a small working replacement.
package com.app.tchwyyj.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The server: routes by the path after the host, keeps its data in memory (seeded from seed.json),
 * stores uploads and serves them back. Areas register their paths with {@link #post}.
 */
public class ApiServer {
    /** One endpoint: answers a request with {"state","msg","data"} (see ok/fail). */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** Thrown by a handler (or Req.teacher()) to answer {"state":0,"msg":message}. */
    public static class Refused extends RuntimeException {
        public Refused(String msg) {
            super(msg);
        }
    }

    public static final Gson GSON = new Gson();
    public static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> uploadTypes = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();
    /** Paths in trouble until reset: -1 answers HTTP 500, a positive value delays the answer by so many ms. */
    private final Map<String, Integer> trouble = new HashMap<>();
    private final Random random = new Random();
    private int uploadCount;
    private JsonObject seed;
    private JsonObject db;

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public ApiServer(int port) throws IOException {
        reset();
        post("index.php/Teacherapi/Upload/upload", new Handler() {
            @Override
            public JsonObject handle(Req req) {
                Req.Upload file = req.file("file");
                if (file == null) return fail("请选择上传的文件");
                JsonArray paths = new JsonArray();
                paths.add(saveUpload(file));
                return ok("上传成功", paths);
            }
        });
        // the areas: each registers its paths
        new AccountApi(this);
        new HomeApi(this);
        new LessonApi(this);
        new OpenClassApi(this);
        new ShopApi(this);
        new MessageApi(this);
        new MoneyApi(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Reloads seed.json (from the class path) into memory; forgets codes, uploads and the ids given. */
    public synchronized void reset() {
        InputStream in = ApiServer.class.getResourceAsStream("/seed.json");
        seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        db = seed.deepCopy();
        codes.clear();
        uploads.clear();
        uploadTypes.clear();
        lastIds.clear();
        trouble.clear();
    }

    /** For tests: the path answers HTTP 500 (a server in trouble) until reset. */
    public synchronized void breakPath(String path) {
        trouble.put(path, -1);
    }

    /** For tests: the path answers only after ms milliseconds (an answer still on its way) until reset. */
    public synchronized void slowPath(String path, int ms) {
        trouble.put(path, ms);
    }

    /** Registers the handler of a path, e.g. "index.php/Teacherapi/User/login". */
    public void post(String path, Handler handler) {
        routes.put(path, handler);
    }

    // ---- data ----

    /** The live array of one kind of record ("teachers", "orders", ...); created empty if absent. */
    public synchronized JsonArray list(String kind) {
        if (!db.has(kind)) db.add(kind, new JsonArray());
        return db.getAsJsonArray(kind);
    }

    /** The record of that kind whose "id" is id, or null. */
    public synchronized JsonObject find(String kind, String id) {
        for (JsonElement e : list(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) return o;
        }
        return null;
    }

    /** One more than the largest numeric "id" of that kind held since the reset, so no id is given twice. */
    public synchronized String nextId(String kind) {
        long max = lastIds.containsKey(kind) ? lastIds.get(kind) : maxId(seed.has(kind) ? seed.getAsJsonArray(kind) : new JsonArray());
        max = Math.max(max, maxId(list(kind))) + 1;
        lastIds.put(kind, max);
        return String.valueOf(max);
    }

    private static long maxId(JsonArray records) {
        long max = 0;
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) max = Math.max(max, Long.parseLong(o.get("id").getAsString()));
        }
        return max;
    }

    /** The teacher as the app reads it: a copy without the stored password. */
    public static JsonObject teacherData(JsonObject teacher) {
        return copy(teacher, "pwd");
    }

    /** A deep copy of a record, without the named fields. */
    public static JsonObject copy(JsonObject rec, String... drop) {
        JsonObject c = rec.deepCopy();
        for (String f : drop) c.remove(f);
        return c;
    }

    // ---- SMS codes: this server's log stands in for the SMS gateway ----

    /** Makes a fresh code for the phone, keeps it and logs "SMS <phone> <code>". */
    public synchronized String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** True when code is the last one sent to the phone. */
    public synchronized boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    // ---- uploads ----

    /** Keeps an uploaded file and returns its path relative to the base URL ("uploads/3.jpg"). */
    public synchronized String saveUpload(Req.Upload file) {
        String name = file.filename == null ? "" : file.filename;
        int dot = name.lastIndexOf('.');
        String path = "uploads/" + (++uploadCount) + (dot >= 0 ? name.substring(dot) : ".jpg");
        uploads.put(path, file.data);
        uploadTypes.put(path, file.type);
        return path;
    }

    // ---- answers ----

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 1);
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return ok("操作成功", data);
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** The page, or state 0 with the message empty when it holds nothing (the app shows that as its empty state). */
    public static JsonObject page(JsonArray all, Req req, String empty) {
        JsonArray p = page(all, req);
        return p.size() == 0 ? fail(empty) : ok(p);
    }

    /** The page asked for by "p" or "page" (from 1, default 1), "pageNum" (default PAGE_SIZE) records a page. */
    public static JsonArray page(JsonArray all, Req req) {
        String p = req.has("p") ? req.get("p") : req.get("page");
        int n = p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
        int size = req.get("pageNum").isEmpty() ? PAGE_SIZE : Integer.parseInt(req.get("pageNum"));
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * size; i < all.size() && i < n * size; i++) out.add(all.get(i));
        return out;
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            byte[] file;
            String type;
            synchronized (this) {
                file = uploads.get(path);
                type = uploadTypes.get(path);
            }
            if (file == null && path.startsWith("uploads/")) {
                // the pictures of the seed's records (stubs/server/uploads/)
                InputStream seeded = ApiServer.class.getResourceAsStream("/" + path);
                if (seeded != null) {
                    file = readAll(seeded);
                    type = "image/png";
                }
            }
            if (file != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Integer delay;
            synchronized (this) {
                delay = trouble.get(path);
            }
            if (delay != null && delay < 0) {
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (delay != null) Thread.sleep(delay);
            Req req = new Req(this, path, ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            JsonObject answer;
            synchronized (this) {
                try {
                    answer = h.handle(req);
                } catch (Refused r) {
                    answer = fail(r.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server alone: java com.app.tchwyyj.server.ApiServer <port> */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]));
        System.out.println("ApiServer on http://127.0.0.1:" + server.getPort() + "/");
    }
}
