// Backend stand-in for the app's server (tests and the start run it): one request as the endpoints
// see it, with the JSON body (or the multipart form fields and files), the session and AES helpers.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Req {
    public final Store store;
    public final String path;
    /** The JSON body, or the plain form fields of a multipart request. */
    public final JSONObject body;
    /** Multipart file parts by field name: [0] = file name (String), [1] = bytes. */
    public final Map<String, Object[]> files = new HashMap<String, Object[]>();
    /** "http://host:port/" as the client addressed this server. */
    public final String baseUrl;
    /** The session token from the request's "llj_session" cookie, or null. */
    public final String cookie;
    /** Set by an endpoint (login) to hand the client a session cookie; "" drops the one it sent. */
    public String setCookie;

    Req(Store store, String path, String contentType, byte[] raw, String baseUrl, String cookies) {
        this.store = store;
        this.path = path;
        this.baseUrl = baseUrl;
        String c = null;
        if (cookies != null)
            for (String part : cookies.split(";"))
                if (part.trim().startsWith("llj_session=")) c = part.trim().substring("llj_session=".length());
        cookie = c;
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            body = new JSONObject();
            parseMultipart(raw, contentType);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
        }
    }

    public String str(String key) {
        return body.getString(key);
    }

    public int num(String key) {
        return body.getIntValue(key);
    }

    /** The body's "dynamic" value as an object (it may be sent as an object or as JSON text). */
    public JSONObject dyn() {
        Object d = body.get("dynamic");
        if (d instanceof JSONObject) return (JSONObject) d;
        if (d instanceof String && !((String) d).trim().isEmpty()) return JSON.parseObject((String) d);
        return new JSONObject();
    }

    /**
     * The session named by the body's "token"; a token this server does not hold -> reply result -1,
     * no token at all -> a plain refusal.
     */
    public Store.Session session() {
        Store.Session s = optSession();
        if (s == null) throw new StubServer.NeedLogin();
        return s;
    }

    /**
     * The session named by the body's "token", or null. Calls that send no token at all (the loan
     * endpoints) are named by the session cookie that login set, as the original client kept it.
     */
    public Store.Session optSession() {
        String token = token();
        return token == null ? null : store.sessions.get(token);
    }

    /** The token the request names: the body's "token", else the session cookie; null or "" names none. */
    String token() {
        return body.containsKey("token") ? str("token") : cookie;
    }

    /** The body's "data" decrypted with the session's key/iv and parsed. */
    public JSONObject data() throws Exception {
        Store.Session s = session();
        String d = str("data");
        if (d == null || d.isEmpty()) return new JSONObject();
        return JSON.parseObject(Crypto.decrypt(d, s.key, s.iv));
    }

    /** A value as JSON text encrypted with the session's key/iv, for an encrypted "data" reply. */
    public String encrypt(Object value) throws Exception {
        Store.Session s = session();
        return Crypto.encrypt(JSON.toJSONString(value), s.key, s.iv);
    }

    private void parseMultipart(byte[] raw, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlfDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(raw, crlfDelim, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4;
            byte[] content = new byte[Math.max(0, next - from)];
            System.arraycopy(raw, from, content, 0, content.length);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) files.put(name, new Object[]{filename, content});
                else body.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
