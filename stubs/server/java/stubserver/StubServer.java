// Backend stand-in for the app's server (tests and the start run it): a small HTTP server on the
// JDK's com.sun.net.httpserver that answers the paths APIManager posts to from the in-memory Store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    public static final int DEFAULT_PORT = 18765;

    /** One endpoint: computes the reply from the request and the store. */
    public interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /**
     * Thrown by Req.session() when the request names no held session: result -1 (expired) for a
     * token this server no longer holds, a plain refusal when it names none.
     */
    public static class NeedLogin extends RuntimeException {
    }

    private static StubServer running;

    public final int port;
    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("llj.port", DEFAULT_PORT);
        synchronized (StubServer.class) {
            running = new StubServer(port);
        }
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server once (port: system property llj.port, else 18765) and returns the running one. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("llj.port", DEFAULT_PORT));
            } catch (IOException e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        return running;
    }

    public StubServer(int port) throws IOException {
        this.port = port;
        this.store = new Store(Store.loadSeed());
        ToolApi.register(this);
        MemberApi.register(this);
        HomeApi.register(this);
        OrdersApi.register(this);
        NearbyApi.register(this);
        MineApi.register(this);
        LoanApi.register(this);
        CartApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Adds an endpoint; paths match without leading/trailing slashes, case-insensitively. Returns
     * the handler it replaces, so that a test can take a path down and serve it again.
     */
    public Handler on(String path, Handler h) {
        return routes.put(normalize(path).toLowerCase(), h);
    }

    public void stop() {
        http.stop(0);
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The raw text, since getPath() would read a leading "//x" as an authority.
            String path = normalize(ex.getRequestURI().toString().split("\\?")[0]);
            byte[] body = readAll(ex.getRequestBody());
            if (path.equalsIgnoreCase("app/share") && "GET".equals(ex.getRequestMethod())) {
                // The share page: its link hands the settings' share text to the app (llj://share).
                String share;
                synchronized (store) {
                    share = java.net.URLEncoder.encode(store.settings.getJSONObject("Share").toJSONString(), "utf-8");
                }
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>邀请好友，领取红包</h3>"
                        + "<a href=\"llj://share?type=1&sjs=" + share + "\">分享给好友</a></body></html>")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equalsIgnoreCase("Loan/PayPage") && "GET".equals(ex.getRequestMethod())) {
                String page;
                synchronized (store) {
                    page = LoanApi.payPage(store, ex.getRequestURI().getQuery());
                }
                send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.toLowerCase().startsWith("upload/") && "GET".equals(ex.getRequestMethod())) {
                String name = path.substring("upload/".length());
                byte[] file;
                synchronized (store) {
                    file = store.uploads.get(name);
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type != null ? type : "application/octet-stream", file);
                }
                return;
            }
            Handler h = routes.get(path.toLowerCase());
            if (h == null) {
                sendJson(ex, 404, fail("no such path").toJSONString());
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(store, path, ex.getRequestHeaders().getFirst("Content-Type"), body,
                    "http://" + (host != null ? host : "127.0.0.1:" + port) + "/", ex.getRequestHeaders().getFirst("Cookie"));
            String reply;
            synchronized (store) {
                JSONObject o;
                try {
                    o = h.handle(r);
                } catch (NeedLogin e) {
                    String token = r.token();
                    o = token == null || token.isEmpty() ? fail("请先登录") : reply(-1, "请重新登录");
                    if (r.cookie != null && !store.sessions.containsKey(r.cookie)) r.setCookie = "";
                }
                reply = JSON.toJSONString(o);
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", "llj_session=" + r.setCookie + "; Path=/"
                    + (r.setCookie.isEmpty() ? "; Max-Age=0" : ""));
            sendJson(ex, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, fail(String.valueOf(e)).toJSONString());
        } finally {
            ex.close();
        }
    }

    // ---- reply helpers used by the endpoint classes ----

    public static JSONObject reply(int result, String message) {
        JSONObject o = new JSONObject(true);
        o.put("result", result);
        o.put("message", message);
        return o;
    }

    public static JSONObject ok() {
        return reply(1, "成功");
    }

    public static JSONObject ok(String key, Object value) {
        JSONObject o = ok();
        o.put(key, value);
        return o;
    }

    public static JSONObject fail(String message) {
        return reply(0, message);
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
