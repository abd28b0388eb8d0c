// A replacement of the app's backend for tests and local runs: one HTTP server on loopback that the app reaches through the JVM proxy setting, answering every host and path the app calls.
package com.ixvator.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Requests arrive as proxy requests ("POST http://admin.example/apiuc/... HTTP/1.1"); the host and
 * path prefix pick the service (the base URL of one BaseApi subclass), the rest of the path the
 * route. API answers are HTTP 200 with the {"returnCode","returnMsg","data"} envelope (HTTP 404 for a
 * path that no mounted interface declares).
 * Image hosts serve uploads (and a plain PNG for any other image path); page hosts serve a stub
 * HTML page.
 */
public final class StubServer {

    /**
     * host, path prefix (the production base URL of a BaseApi subclass), and the Retrofit
     * interfaces that subclass creates in the app (UcApi: UserApi; ResApi: FileApi; GjzxApi:
     * MainApi; CompetitionApi: ContestApi; GresApi: MainApi and FaceApi).
     */
    private static final String[][] SERVICES = {
            {"admin.example", "/apiuc/", "UserApi"},
            {"admin.example", "/apires/", "FileApi"},
            {"gateway.example", "/apigjzx/gjzx/", "MainApi"},
            {"gateway.example", "/apicompetition/competition/", "ContestApi"},
            {"resources.example", "/", "MainApi", "FaceApi"},
    };
    private static final Set<String> IMAGE_HOSTS = new HashSet<>(Arrays.asList("image.example",
            "image.courses.example", "image.learning.example", "image.edu-platform.example", "media.example"));
    private static final Set<String> PAGE_HOSTS = new HashSet<>(Arrays.asList("portal.example",
            "courses.example", "msg.example"));

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Backend backend;
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private String[] savedProxy;

    private StubServer(int port, Backend backend) throws IOException {
        this.backend = backend;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port, new Backend(loadSeed()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Points plain-HTTP traffic of this JVM at the server (localhost stays excluded by default). */
    public StubServer useAsProxy() {
        if (savedProxy == null) {
            savedProxy = new String[]{System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    /** Stops the server and puts back the proxy properties that useAsProxy replaced. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (savedProxy != null) {
            restore("http.proxyHost", savedProxy[0]);
            restore("http.proxyPort", savedProxy[1]);
            savedProxy = null;
        }
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** The last SMS code sent to this mobile (any purpose), or null. */
    public String lastCode(String mobile) {
        return backend.lastCode(mobile);
    }

    /** Sets the audit answer of a user's sign-up: "10" under review, "20" passed, "30" rejected. */
    public void audit(String contestId, String mobile, String status, String info) {
        backend.audit(contestId, mobile, status, info);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on 127.0.0.1:" + server.port()
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String host = "";
        String path = "";
        try {
            URI uri = ex.getRequestURI();
            host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            host = host.toLowerCase(Locale.ROOT);
            path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = readAll(ex.getRequestBody());

            if (IMAGE_HOSTS.contains(host)) {
                byte[] file = backend.file(path);
                if (file == null && path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) file = placeholder(path);
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, imageType(path), file);
                log(ex, host, path, file == null ? "404" : "file");
                return;
            }
            if (PAGE_HOSTS.contains(host)) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + host
                        + "</title></head><body><p>" + host + path + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                log(ex, host, path, "page");
                return;
            }
            Backend.Route handler = null;
            for (String[] s : SERVICES) {
                if (!s[0].equals(host) || !path.startsWith(s[1])) continue;
                for (int i = 2; i < s.length && handler == null; i++) {
                    handler = backend.routes.get(s[i] + " " + path.substring(s[1].length()));
                }
            }
            if (handler == null) {
                envelope(ex, 404, 404, "no such path: " + host + path, null);
                log(ex, host, path, "NO ROUTE");
                return;
            }
            Backend.Call call = new Backend.Call();
            call.token = ex.getRequestHeaders().getFirst("token");
            call.siteId = ex.getRequestHeaders().getFirst("siteId");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(type, body, call);
            } else if (body.length > 0) {
                JsonElement json;
                try {
                    json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null || !json.isJsonObject()) {
                    envelope(ex, 200, 400, "请求参数格式错误", null);
                    log(ex, host, path, "400");
                    return;
                }
                call.body = json.getAsJsonObject();
            }
            addQuery(uri.getRawQuery(), call.body);
            Object data;
            synchronized (backend) {
                try {
                    data = handler.call(call);
                } catch (Backend.Refusal r) {
                    envelope(ex, 200, r.code, r.getMessage(), null);
                    log(ex, host, path, String.valueOf(r.code));
                    return;
                }
            }
            envelope(ex, 200, 200, "success", data);
            log(ex, host, path, "200");
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 200, 500, "服务器内部错误", null);
            log(ex, host, path, "500");
        } finally {
            ex.close();
        }
    }

    private static void log(HttpExchange ex, String host, String path, String result) {
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + host + path + " -> " + result);
    }

    private static void envelope(HttpExchange ex, int status, int code, String msg, Object data) throws IOException {
        JsonObject m = new JsonObject();
        m.addProperty("returnCode", code);
        m.addProperty("returnMsg", msg);
        m.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        // JsonElement.toString keeps "data":null and does not HTML-escape
        send(ex, status, "application/json; charset=utf-8", m.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        // No kept-alive connections: a client's pool must not hold a socket of a server that a
        // test has stopped (a later server may get the same port).
        ex.getResponseHeaders().set("Connection", "close");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void addQuery(String rawQuery, JsonObject body) {
        if (rawQuery == null) return;
        try {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                if (!body.has(key)) body.addProperty(key, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Text parts go into call.body as strings; file parts into call.files by part name. */
    private static void parseMultipart(String contentType, byte[] body, Backend.Call call) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary line
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next);
            String name = param(headers, "name");
            String filename = param(headers, "filename");
            if (name != null) {
                if (filename != null) call.files.put(name, new Backend.Upload(filename, data));
                else call.body.addProperty(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String imageType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** A small solid-colour PNG whose colour follows the path, for seeded image paths. */
    private synchronized byte[] placeholder(String path) throws IOException {
        byte[] png = placeholders.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
            for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            placeholders.put(path, png);
        }
        return png;
    }

    /**
     * seed.json: the system property stubserver.seed, else stubs/server/... under the working
     * directory (the project dir under Maven), else under a parent of where this class was loaded
     * from (target/test-classes), else the classpath.
     */
    private static JsonObject loadSeed() throws IOException {
        String rel = "stubs/server/com/ixvator/stubserver/seed.json";
        String prop = System.getProperty("stubserver.seed");
        File f = prop != null ? new File(prop) : new File(rel);
        if (!f.isFile()) {
            try {
                File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                for (; dir != null && !f.isFile(); dir = dir.getParentFile()) f = new File(dir, rel);
            } catch (URISyntaxException | RuntimeException ignored) {
                // no code source: fall through to the classpath
            }
        }
        if (f.isFile()) {
            return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found (set -Dstubserver.seed=<path>)");
            return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
