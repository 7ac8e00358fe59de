/*
 * Backend stand-in for tests and the start command (not the real backend): a small in-memory HTTP
 * server on 127.0.0.1 with a free port. It serves every manga-video/... endpoint of ApiService from
 * state it keeps (see Endpoints), takes OBS/OSS object uploads (HTTP PUT) and serves stored files
 * (GET). Start: BackendServer server = new BackendServer().start(); point the app at
 * server.baseUrl(); server.stop() at the end.
 */
package com.melritec.manying.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The stand-in server: lifecycle, wire format (decoding the app's request body, the reply
 * envelope), file storage, and the few calls tests use to read or seed state.
 */
public class BackendServer {
    /** Envelope code of a successful reply. */
    public static final int CODE_OK = 0;
    /** A request the server refuses: missing or invalid fields, mobile taken, task not done. */
    public static final int CODE_FAIL = 1;
    /** The SMS code is wrong, used or was never sent. */
    public static final int CODE_SMS = 2;
    /** Not enough video seconds or free pictures. */
    public static final int CODE_BALANCE = 3;
    /** No such task, share, product or order (or not the caller's). */
    public static final int CODE_NOT_FOUND = 4;
    /** Not allowed: another user's share, or sharing without a bound mobile. */
    public static final int CODE_FORBIDDEN = 5;
    /** The order exists but is not paid. */
    public static final int CODE_UNPAID = 6;
    /** Mobile login refused: unknown mobile or wrong password. */
    public static final int CODE_LOGIN_FAILED = -4;
    /** The token is missing, unknown or expired; the client logs in again. */
    public static final int CODE_LOGIN_EXPIRED = 401;

    /** Path prefix of every API endpoint. */
    public static final String API_PREFIX = "/manga-video/";
    /** Bucket named in the OBS and OSS config replies. */
    public static final String BUCKET = "manga-bucket";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Endpoints api = new Endpoints(this);
    private HttpServer http;
    private ExecutorService pool;

    /** A stored file: its bytes and content type. */
    static final class StoredFile {
        final byte[] data;
        final String contentType;

        StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /** Binds 127.0.0.1 on a free port and starts serving; returns this server. */
    public synchronized BackendServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        api.seed();
        return this;
    }

    /** Stops serving and frees the port. */
    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
            pool = null;
        }
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:PORT/", as the app's API base. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code issued to this mobile (register, password or bind), or null. */
    public String lastSmsCode(String mobile) {
        return api.lastSmsCode(mobile);
    }

    /**
     * Marks an order paid and gives its user the product (VIP days or video seconds). Returns
     * false for an unknown or already paid order.
     */
    public boolean markPaid(String orderId) {
        return api.markPaid(orderId);
    }

    /**
     * Adds a registered user as register would leave it; password is the string the app sends.
     * Returns the user id.
     */
    public long addUser(String mobile, String password, String nickname) {
        return api.addUser(mobile, password, nickname);
    }

    /** The user's info as the server sends it (userInfo JSON), by mobile or id; null if none. */
    public JsonObject findUser(String mobileOrId) {
        return api.findUser(mobileOrId);
    }

    /** Makes a token invalid, so the next call with it gets CODE_LOGIN_EXPIRED. */
    public void expireToken(String token) {
        api.expireToken(token);
    }

    /**
     * Adds a published share by this user: a finished task of the given type ("video" or
     * "image") made from a stored sample file, shared with these tags. Returns the share id.
     */
    public long addShare(long userId, String type, String... tags) {
        return api.addShare(userId, type, tags);
    }

    /** Report texts received for a share. */
    public List<String> shareReports(long shareId) {
        return api.shareReports(shareId);
    }

    /**
     * Sets a task's phase (0 waiting, 1 processing, 7 done, 101 failed: its cost goes back to the
     * user). A waiting or processing task still moves on with the server's clock.
     */
    public void setTaskPhase(long taskId, int phase) {
        api.setTaskPhase(taskId, phase);
    }

    /**
     * Moves the server's clock on. Tasks move on by the time since their creation (processing
     * after 2 s, finished after 6 s), checked on every call.
     */
    public void advanceClock(Duration duration) {
        api.advanceClock(duration.toMillis());
    }

    /** Turns the home alert on with this text, or off with null. */
    public void setAlert(String contentText, String buttonText, String h5Url) {
        api.setAlert(contentText, buttonText, h5Url);
    }

    /** Offers an upgrade (forced or recommended), or none with a null title. */
    public void setUpgrade(String title, String updateInfo, boolean forced) {
        api.setUpgrade(title, updateInfo, forced);
    }

    /** Stores a file at this path (e.g. "static/x.png") and returns its URL. */
    public String putFile(String path, byte[] data, String contentType) {
        String p = path.startsWith("/") ? path : "/" + path;
        files.put(p, new StoredFile(data, contentType));
        return urlOf(p);
    }

    /** Bytes stored under this URL or path, or null. */
    public byte[] file(String urlOrPath) {
        StoredFile f = lookup(pathOf(urlOrPath));
        return f == null ? null : f.data;
    }

    String urlOf(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    /** Path of a URL served here ("/..."), or the argument itself when it is a path. */
    static String pathOf(String urlOrPath) {
        if (urlOrPath == null) {
            return null;
        }
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            return URI.create(urlOrPath).getPath();
        }
        return urlOrPath.startsWith("/") ? urlOrPath : "/" + urlOrPath;
    }

    StoredFile lookup(String path) {
        if (path == null) {
            return null;
        }
        StoredFile f = files.get(path);
        // An OSS link is endpoint + "/" + key without the bucket, while a path-style PUT
        // stores it under the bucket.
        return f != null ? f : files.get("/" + BUCKET + path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(method) && (path.startsWith(API_PREFIX) || "/".equals(path))) {
                handleApi(ex, path);
            } else if ("PUT".equals(method)) {
                handlePut(ex, path);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                handleGet(ex, path, "HEAD".equals(method));
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Decodes the body, runs the endpoint and answers with the envelope {code, msg, message, data}. */
    private void handleApi(HttpExchange ex, String path) throws IOException {
        String json = decodeBody(readAll(ex.getRequestBody()));
        Endpoints.Reply reply;
        if (json == null) {
            reply = Endpoints.Reply.fail(CODE_FAIL, "Bad request body");
        } else {
            JsonObject req;
            try {
                JsonElement el = JsonParser.parseString(json);
                req = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                req = null;
            }
            String name = "/".equals(path) ? "" : path.substring(API_PREFIX.length());
            reply = req == null ? Endpoints.Reply.fail(CODE_FAIL, "Bad request body")
                : api.call(name, req, ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("deviceId"));
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", reply.code);
        env.addProperty("msg", reply.msg);
        env.addProperty("message", reply.msg);
        env.add("data", reply.data);
        send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The app's body: HeaderInterceptor replaces the JSON with RequestSigner.encode(json), that is
     * EncodeUtil.encode(utf8 bytes) sent as text/plain. Base64 (standard or URL-safe, with or
     * without line breaks and padding) is decoded; a plain JSON body is taken as is; empty is {}.
     */
    static String decodeBody(byte[] raw) {
        String s = new String(raw, StandardCharsets.UTF_8).trim();
        if (s.isEmpty()) {
            return "{}";
        }
        if (s.startsWith("{")) {
            return s;
        }
        try {
            byte[] d = Base64.getMimeDecoder().decode(s.replace('-', '+').replace('_', '/'));
            String json = new String(d, StandardCharsets.UTF_8).trim();
            return json.startsWith("{") ? json : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * OBS/OSS PutObject: path style "/bucket/key", or virtual-host style (Host "bucket.127.0.0.1")
     * stored as "/bucket/key". Replies 200 with an ETag.
     */
    private void handlePut(HttpExchange ex, String path) throws IOException {
        // Stores any PUT to any path without checking an Authorization header or signature, which
        // OBS and OSS verify before they store an object.
        byte[] data = readAll(ex.getRequestBody());
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null) {
            String h = host.replaceFirst(":\\d+$", "");
            int dot = h.indexOf('.');
            if (dot > 0 && (h.endsWith(".127.0.0.1") || h.endsWith(".localhost"))) {
                path = "/" + h.substring(0, dot) + path;
            }
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        files.put(path, new StoredFile(data, type == null ? "application/octet-stream" : type));
        String etag = "\"" + md5Hex(data) + "\"";
        ex.getResponseHeaders().add("ETag", etag);
        // Both request-id headers go out on every PUT, whereas OBS replies with only
        // x-obs-request-id and OSS with only x-oss-request-id.
        ex.getResponseHeaders().add("x-obs-request-id", "standin-" + System.nanoTime());
        ex.getResponseHeaders().add("x-oss-request-id", "standin-" + System.nanoTime());
        send(ex, 200, null, new byte[0]);
    }

    private void handleGet(HttpExchange ex, String path, boolean head) throws IOException {
        StoredFile f = lookup(path);
        if (f == null && path.startsWith("/h5/")) {
            String html = "<html><head><title>" + path.substring(4) + "</title></head><body><p>"
                + path.substring(4) + "</p></body></html>";
            f = new StoredFile(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        if (f == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (head) {
            ex.getResponseHeaders().add("Content-Type", f.contentType);
            ex.getResponseHeaders().add("Content-Length", String.valueOf(f.data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, f.contentType, f.data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().add("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain RGB PNG of one colour, for the sample images this server serves. */
    static byte[] png(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < height; y++) {
                raw.write(0);
                for (int x = 0; x < width; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            deflater.end();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            writeInt(ihdr, width);
            writeInt(ihdr, height);
            ihdr.write(new byte[] {8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16 & 0xff);
        out.write(v >>> 8 & 0xff);
        out.write(v & 0xff);
    }
}
