// Stand-in for the platform server: a small local HTTP server answering the app's API paths (not the real platform).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes on the path only. For the JSON API the part after "/proxy/android/" is taken, repeated
 * slashes are folded and a leading slash and a trailing ".html" are dropped, so
 * "/proxy/android//mobile/device/appVersion.html" and "mobile/device/appVersion" reach the same
 * handler. "/member/transaction/create" is the bank gateway. Parameters come from the query string
 * and from a form-encoded POST body. Every reply is computed from the request and the State.
 */
public class StubServer {

    /** A request as the handlers see it. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        public Req(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = params;
        }

        public String str(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public boolean has(String key) {
            return !str(key).isEmpty();
        }

        public int intp(String key, int def) {
            try {
                return has(key) ? (int) Double.parseDouble(str(key)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String key, double def) {
            try {
                return has(key) ? Double.parseDouble(str(key)) : def;
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The value, or an error reply naming the missing parameter. */
        public String need(String key) {
            if (!has(key)) {
                throw new ApiError("1", "缺少参数" + key);
            }
            return str(key);
        }
    }

    /** An error reply: {"status":status,"msg":msg}. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String status;
        public final String msg;

        public ApiError(String status, String msg) {
            super(msg);
            this.status = status;
            this.msg = msg;
        }

        public ApiError(String msg) {
            this("1", msg);
        }
    }

    /** A handler: returns what goes into "data", or throws ApiError. */
    public interface Route {
        Object handle(Req q);
    }

    /** Returned by a handler whose reply is not the usual envelope (e.g. an HTML page). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, String body) {
            this(contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A 1x1 PNG served for image paths (upload/...). */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final State state;
    final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        new Api(this).register();
        new ApiMore(this).register();
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh state from seed.json. */
    public static StubServer start(int port) {
        return start(port, State.load());
    }

    public static StubServer start(int port, State state) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            final StubServer s = new StubServer(http, state);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in server: " + e, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Route r) {
        routes.put(normalise(path), r);
    }

    /** The routing key of a request path; see the class comment. */
    public static String normalise(String rawPath) {
        String p = rawPath == null ? "" : rawPath;
        int i = p.indexOf("/proxy/android/");
        if (i >= 0) {
            p = p.substring(i + "/proxy/android/".length());
        }
        p = p.replaceAll("/{2,}", "/").replace(" ", "");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.endsWith(".html")) {
            p = p.substring(0, p.length() - ".html".length());
        }
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        String status = "200";
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                String body = readAll(ex.getRequestBody());
                if (ct == null || ct.contains("x-www-form-urlencoded") || !body.trim().startsWith("{")) {
                    parseForm(body, params);
                }
            }
            String key = normalise(ex.getRequestURI().getPath());
            Req q = new Req(ex.getRequestMethod(), key, params);
            Object reply;
            synchronized (state) {
                reply = dispatch(q);
            }
            if (reply instanceof Raw) {
                type = ((Raw) reply).contentType;
                out = ((Raw) reply).body;
            } else {
                out = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "500");
            err.addProperty("msg", "stand-in error: " + e);
            out = GSON.toJson(err).getBytes(StandardCharsets.UTF_8);
            status = "500";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(Integer.parseInt(status), out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The reply (a JsonObject envelope or a Raw page) for one request; also usable without HTTP. */
    public Object dispatch(Req q) {
        Route r = routes.get(q.path);
        if (r == null) {
            // Files the app downloads from URLs the stand-in handed out: contracts, the APK, images.
            if (q.path.startsWith("files/") && q.path.endsWith(".pdf")) {
                return new Raw("application/pdf", "%PDF-1.4\n% stand-in document " + q.path + "\n%%EOF\n");
            }
            if (q.path.startsWith("download/")) {
                return new Raw("application/vnd.android.package-archive", ("stand-in package " + q.path).getBytes(StandardCharsets.UTF_8));
            }
            if (q.path.startsWith("upload/")) {
                return new Raw("image/png", PIXEL);
            }
            return error("404", "unknown path " + q.path);
        }
        try {
            Object data = r.handle(q);
            if (data instanceof Raw || data instanceof Envelope) {
                return data instanceof Envelope ? ((Envelope) data).json : data;
            }
            JsonObject env = new JsonObject();
            env.addProperty("status", "0");
            env.addProperty("msg", "");
            env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            return env;
        } catch (ApiError e) {
            return error(e.status, e.msg);
        }
    }

    /** A handler may return a whole envelope it built itself. */
    public static class Envelope {
        final JsonObject json;

        public Envelope(JsonObject json) {
            this.json = json;
        }
    }

    static JsonObject error(String status, String msg) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("msg", msg);
        return env;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = start(port);
        System.out.println("Stand-in for the platform server listening on " + s.url());
        System.out.println("App setting: -Dapi.server=" + s.url());
        Thread.currentThread().join();
    }
}
