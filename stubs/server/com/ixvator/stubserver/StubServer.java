// A replacement of the app's backend for tests and local runs: one HTTP server on loopback that the app reaches through the JVM proxy setting, answering every host and path the app calls (HTTPS ones through a TLS tunnel).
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
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Requests name a host and path ("POST /apiuc/... HTTP/1.1" with "Host: admin.example"); the host and
 * path prefix pick the service (the base URL of one BaseApi subclass), the rest of the path the
 * route. API answers are HTTP 200 with the {"returnCode","returnMsg","data"} envelope (HTTP 404 for a
 * path that no mounted interface declares).
 * Image hosts serve uploads and published APKs (and a plain PNG for any other image path); page hosts serve a stub
 * HTML page. HTTPS hosts (the BaseApi hosts, and WeChat's and Webank's APIs, answered in their own shapes) are reached
 * through a second loopback listener that the https.proxy setting names: it answers CONNECT, speaks
 * TLS as those hosts and hands the requests inside on to the HTTP server as they are (origin-form,
 * the Host header naming the service).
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
            {"api.weixin.qq.com", "/", "WxApi"},
            {"idasc.webank.com", "/", "FaceApi"},
    };
    private static final String[] HTTPS_HOSTS = {"api.weixin.qq.com", "idasc.webank.com", "admin.example",
            "gateway.example", "resources.example"};
    /** The proxy and trust settings that useAsProxy sets and stop puts back. */
    private static final String[] SETTINGS = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"};
    private static final String STORE_PASSWORD = "stubserver";
    private static File keyStore;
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
    private ServerSocket tunnels;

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

    /**
     * Points this JVM's HTTP and HTTPS traffic at the server (localhost stays excluded by default)
     * and makes its certificate trusted; call it before the app builds its first HTTPS client, which
     * keeps the trust it was built with.
     */
    public StubServer useAsProxy() {
        if (savedProxy == null) {
            savedProxy = new String[SETTINGS.length];
            for (int i = 0; i < SETTINGS.length; i++) savedProxy[i] = System.getProperty(SETTINGS[i]);
        }
        String[] values = settings();
        for (int i = 0; i < SETTINGS.length; i++) System.setProperty(SETTINGS[i], values[i]);
        return this;
    }

    /** Values for SETTINGS, starting the TLS tunnel listener at the first call. */
    private synchronized String[] settings() {
        try {
            if (tunnels == null) {
                SSLContext tls = tls();
                ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                pool.execute(() -> {
                    while (!listener.isClosed()) {
                        try {
                            Socket client = listener.accept();
                            pool.execute(() -> tunnel(client, tls.getSocketFactory()));
                        } catch (IOException e) {
                            return;
                        }
                    }
                });
                tunnels = listener;
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("TLS tunnel not started", e);
        }
        return new String[]{"127.0.0.1", String.valueOf(port()), "127.0.0.1", String.valueOf(tunnels.getLocalPort()),
                keyStore.getPath(), STORE_PASSWORD};
    }

    /**
     * Stops the server and puts back the proxy settings that useAsProxy replaced. The trust settings
     * stay (one key pair per JVM), so that a client built while no server runs trusts the next one.
     */
    public void stop() {
        http.stop(0);
        try {
            if (tunnels != null) tunnels.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
        if (savedProxy != null) {
            for (int i = 0; i < 4; i++) restore(SETTINGS[i], savedProxy[i]);
            savedProxy = null;
        }
    }

    /** The server side of TLS as HTTPS_HOSTS, with the key pair of keyStore(). */
    public static SSLContext tls() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) {
            keys.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls;
    }

    /**
     * The key pair the tunnel shows for HTTPS_HOSTS, made once per JVM by the JDK's keytool into a
     * new file; the same PKCS12 file is the clients' trust store (a client keeps the trust it was
     * built with, so all servers of a JVM share it).
     */
    private static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            File file = new File(Files.createTempDirectory("stubserver-tls").toFile(), "hosts.p12");
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "hosts", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + HTTPS_HOSTS[0], "-ext", "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS),
                    "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
            String out = new String(readAll(keytool.getInputStream()), StandardCharsets.UTF_8);
            try {
                if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("keytool interrupted", e);
            }
            file.deleteOnExit();
            keyStore = file;
        }
        return keyStore;
    }

    /**
     * One CONNECT: answers it, then speaks TLS as the named host and relays the bytes between the
     * client and a connection to the HTTP server until the server closes (every answer says
     * "Connection: close").
     */
    private void tunnel(Socket client, SSLSocketFactory factory) {
        try (Socket raw = client) {
            InputStream in = raw.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // byte by byte, so that nothing after the CONNECT head is taken from the TLS stream
            for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) head.write(b);
            if (!head.toString("ISO-8859-1").startsWith("CONNECT ")) return;
            raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            raw.getOutputStream().flush();
            try (SSLSocket tls = (SSLSocket) factory.createSocket(raw, null, raw.getPort(), true);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
                tls.setUseClientMode(false);
                pool.execute(() -> relay(tls, plain));
                relay(plain, tls);
            }
        } catch (IOException | RuntimeException ignored) {
            // the client or the server went away
        }
    }

    private static void relay(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side closed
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

    /** Publishes a newer release of the app, whose APK (apkBytes) the server then serves. */
    public void release(int versionCode, String versionName, String notes, boolean force, byte[] apkBytes) {
        backend.release(versionCode, versionName, notes, force, apkBytes);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        StringBuilder flags = new StringBuilder();
        String[] values = server.settings();
        for (int i = 0; i < SETTINGS.length; i++) flags.append(" -D").append(SETTINGS[i]).append('=').append(values[i]);
        System.out.println("[stub-server] listening on 127.0.0.1:" + server.port() + "; run the app with" + flags);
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
                // Unknown paths on every host in SERVICES get this app envelope with HTTP 404.
                // That includes api.weixin.qq.com, whose real API reports errors in its own
                // errcode/errmsg JSON.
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
            if (data instanceof Backend.Raw) {
                send(ex, 200, "application/json; charset=utf-8",
                        GSON.toJson(((Backend.Raw) data).body).getBytes(StandardCharsets.UTF_8));
                log(ex, host, path, "200 raw");
                return;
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
