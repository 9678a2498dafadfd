// Backend stand-in for the app's server (tests and the start run it): the one in-memory store,
// seeded from seed.json (stubs/server/resources); every endpoint reads and changes only this.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Store {
    /** A logged-in member: the session token the app sends as "token", and its AES key/iv. */
    public static class Session {
        public final String token;
        public final int mid;
        public final String key, iv;

        Session(String token, int mid, String key, String iv) {
            this.token = token;
            this.mid = mid;
            this.key = key;
            this.iv = iv;
        }
    }

    /** Seeded tables by name (users, banners, classes, ads, pages, products, merchants, messages, ...). */
    public final Map<String, List<JSONObject>> tables = new LinkedHashMap<String, List<JSONObject>>();
    /** Seeded public settings (ServiceTel, HomeText, HomePic, ...). */
    public final JSONObject settings;
    public final Map<String, Session> sessions = new HashMap<String, Session>();
    /** Issued time stamps: ID -> Val, each usable for one login. */
    public final Map<Integer, String> stamps = new HashMap<Integer, String>();
    /** Uploaded files by the name they are served under (GET upload/<name>). */
    public final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private int nextStamp = 1, nextUpload = 1;

    public Store(JSONObject seed) {
        JSONObject s = seed.getJSONObject("settings");
        settings = s != null ? s : new JSONObject();
        for (String name : seed.keySet()) {
            Object v = seed.get(name);
            if (!(v instanceof JSONArray)) continue;
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (Object o : (JSONArray) v) rows.add((JSONObject) o);
            tables.put(name, rows);
        }
    }

    /**
     * seed.json from the file named by -Dllj.seed, else stubs/server/resources/seed*.json (each
     * area's seed file, merged: tables joined, settings combined), else seed.json on the class path.
     */
    static JSONObject loadSeed() throws IOException {
        String file = System.getProperty("llj.seed");
        File[] files = file != null ? new File[]{new File(file)}
                : new File("stubs/server/resources").listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        JSONObject seed = new JSONObject();
        if (files == null || files.length == 0) {
            InputStream in = Store.class.getResourceAsStream("/seed.json");
            try {
                return JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            InputStream in = new FileInputStream(f);
            try {
                JSONObject part = JSON.parseObject(new String(StubServer.readAll(in), StandardCharsets.UTF_8));
                for (String k : part.keySet()) {
                    Object v = part.get(k), had = seed.get(k);
                    if (had instanceof JSONArray) ((JSONArray) had).addAll((JSONArray) v);
                    else if (had instanceof JSONObject) ((JSONObject) had).putAll((JSONObject) v);
                    else seed.put(k, v);
                }
            } finally {
                in.close();
            }
        }
        return seed;
    }

    public List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) tables.put(name, t = new ArrayList<JSONObject>());
        return t;
    }

    /** Rows whose key equals value (numbers compared by value). */
    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) if (same(row.get(key), value)) out.add(row);
        return out;
    }

    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the largest "ID" in the table. */
    public int nextId(String table) {
        int max = 0;
        for (JSONObject row : table(table)) max = Math.max(max, row.getIntValue("ID"));
        return max + 1;
    }

    public int newStamp(String val) {
        int id = nextStamp++;
        stamps.put(id, val);
        return id;
    }

    public Session newSession(int mid, String key, String iv) {
        Session s = new Session(java.util.UUID.randomUUID().toString().replace("-", ""), mid, key, iv);
        sessions.put(s.token, s);
        return s;
    }

    /** Keeps the bytes and returns the name they are served under. */
    public String saveUpload(String filename, byte[] bytes) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        String name = "u" + (nextUpload++) + (dot >= 0 ? filename.substring(dot).toLowerCase() : "");
        uploads.put(name, bytes);
        return name;
    }

    /**
     * Changes a member's balance ("Integral", "Welfare" or "Credit") by amount and logs it in the
     * "logs" table ({ID, MemberID, Kind, Amount, Des, AddTime}), which the points screens list.
     */
    public void change(int mid, String kind, double amount, String des) {
        JSONObject user = find("users", "ID", mid);
        user.put(kind, user.getDoubleValue(kind) + amount);
        JSONObject log = new JSONObject(true);
        log.put("ID", nextId("logs"));
        log.put("MemberID", mid);
        log.put("Kind", kind);
        log.put("Amount", amount);
        log.put("Des", des);
        log.put("AddTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        table("logs").add(log);
    }

    // ---- small helpers ----

    /** Page (1-based) of rows; rows <= 0 means everything. */
    public static <T> List<T> page(List<T> all, int page, int rows) {
        if (rows <= 0) return all;
        int from = (Math.max(page, 1) - 1) * rows;
        if (from >= all.size()) return Collections.emptyList();
        return all.subList(from, Math.min(all.size(), from + rows));
    }

    /** {"rows": rows, "total": total}, the dynamic.rows list shape. */
    public static JSONObject rows(List<?> rows, int total) {
        JSONObject o = new JSONObject(true);
        o.put("rows", rows);
        o.put("total", total);
        return o;
    }

    /** A copy of row with only the given keys. */
    public static JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) if (row.containsKey(k)) o.put(k, row.get(k));
        return o;
    }

    /** Rows sorted by a numeric or text key, ascending or descending. */
    public static List<JSONObject> sorted(List<JSONObject> rows, final String key, final boolean desc) {
        List<JSONObject> out = new ArrayList<JSONObject>(rows);
        Collections.sort(out, (a, b) -> {
            Object x = a.get(key), y = b.get(key);
            int c = x instanceof Number && y instanceof Number
                    ? Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue())
                    : String.valueOf(x).compareTo(String.valueOf(y));
            return desc ? -c : c;
        });
        return out;
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a == null ? null : String.valueOf(a), b == null ? null : String.valueOf(b));
    }
}
