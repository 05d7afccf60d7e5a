/*
 * Stand-in for the app's backend server, which is not to be had here.
 * It answers every call the app makes (through http.RequestData and
 * http.RequestHtmlData) with the body each caller parses, computed from
 * its store: stubs/data.json plus whatever the app sends.
 * Every request, on any path, is dispatched on the parameter "interfaceId".
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StubServer {
    public static final int PORT = 18080;

    /** The in-memory store; tests may edit it. */
    public static JSONObject store = new JSONObject();
    private static HttpServer server;
    private static ExecutorService pool;

    public static synchronized HttpServer start(int port) {
        stop();
        String path = System.getProperty("stub.data", "stubs/data.json");
        try {
            store = JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Feature.OrderedField);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StubServer::handle);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.start();
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                String form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                parse(form).forEach(p::putIfAbsent);
            }
            JSONObject s = store;
            synchronized (s) {
                body = answer(s, p);
            }
            if (body == null) {
                code = 404;
                body = obj("code", "404", "message", "unknown interface");
            }
        } catch (RuntimeException e) {
            code = 500;
            body = obj("code", "500", "message", String.valueOf(e));
        }
        byte[] out = JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Computes the answer for one call; null for an unknown interfaceId. */
    private static Object answer(JSONObject s, Map<String, String> p) {
        String id = p.get("id");
        switch (p.getOrDefault("interfaceId", "")) {
            case "101":
                return obj("data", obj("add", rows(s, "banners")));
            case "119":
                return obj("data", s.get("index"));
            case "201":
            case "202": {
                String cls = p.getOrDefault("classId", ""), st = p.getOrDefault("state", "-1");
                return obj("row", page(p, filter(rows(s, "orders"), o ->
                        (cls.isEmpty() || cls.equals(o.getString("classId")))
                                && (st.isEmpty() || st.equals("-1") || st.equals(o.getString("state"))))));
            }
            case "301": {
                String st = p.getOrDefault("state", "");
                List<String> states = Arrays.asList(st.split(","));
                List<JSONObject> l = filter(rows(s, "events"), e -> String.valueOf(p.get("phone")).equals(e.getString("phone"))
                        && (st.isEmpty() || states.contains(e.getString("type"))));
                return obj("datas", page(p, newestFirst(l)));
            }
            case "302": {
                String st = p.getOrDefault("state", "");
                return obj("rows", page(p, newestFirst(filter(rows(s, "complaints"),
                        c -> st.isEmpty() || st.equals(c.getString("status"))))));
            }
            case "303": {
                JSONObject e = find(s, "events", id), d = new JSONObject(true);
                if (e != null) {
                    d.put("id", e.get("id"));
                    d.put("nowstatus", e.get("type"));
                    for (String k : new String[]{"content", "happentime", "reporttime", "phone", "chatId", "updatetime", "addtime", "dealtime"})
                        d.put(k, e.get(k));
                }
                return obj("data", d);
            }
            case "304": {
                JSONObject e = find(s, "events", id);
                if (e == null || !"0".equals(e.getString("type")))
                    return obj("code", "1", "message", "事件不能取消");
                e.put("type", "1");
                e.put("status", "1");
                return obj("code", "0");
            }
            case "305": {
                JSONObject c = find(s, "complaints", id);
                return c == null ? new JSONObject() : c;
            }
            case "306":
                return obj("data", obj("typeList", rows(s, "labels")));
            case "307": {
                for (String k : new String[]{"content", "phone", "type"})
                    if (blank(p.get(k))) return obj("code", "1", "message", "缺少" + k);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                JSONObject e = obj("id", nextId(s, "events"), "type", "0", "status", "0",
                        "title", p.getOrDefault("title", ""), "content", p.get("content"),
                        "address", p.getOrDefault("place", ""), "phone", p.get("phone"),
                        "happentime", now, "reporttime", now, "addtime", "", "updatetime", "", "dealtime", "",
                        "chatId", p.getOrDefault("openid", ""));
                rows(s, "events").add(e);
                return obj("code", "0");
            }
            case "308": {
                for (String k : new String[]{"content", "title", "phone", "type", "name", "address"})
                    if (blank(p.get(k))) return obj("state", "fail", "message", "缺少" + k);
                JSONObject c = obj("id", nextId(s, "complaints"), "status", "4");
                for (String k : new String[]{"type", "title", "name", "content", "phone", "email", "postCode", "address"})
                    c.put(k, p.getOrDefault(k, ""));
                c.put("createTime", String.valueOf(System.currentTimeMillis()));
                c.put("reply", "");
                c.put("replyTime", "");
                rows(s, "complaints").add(c);
                return obj("state", "success");
            }
            case "401": {
                String t = p.getOrDefault("type", "");
                return obj("root", page(p, filter(rows(s, "shareCols"), o -> t.equals(o.getString("type")))));
            }
            default:
                return null;
        }
    }

    // ---- helpers ----

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The store's array under key (created if missing), as a live reference. */
    private static JSONArray rows(JSONObject s, String key) {
        JSONArray a = s.getJSONArray(key);
        if (a == null) a = new JSONArray();
        s.put(key, a);
        return a;
    }

    /** Elements of a matching the test, as live objects of the array. */
    private static List<JSONObject> filter(JSONArray a, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            a.set(i, o);
            if (test.test(o)) out.add(o);
        }
        return out;
    }

    private static JSONObject find(JSONObject s, String key, String id) {
        List<JSONObject> l = filter(rows(s, key), o -> id != null && id.equals(o.getString("id")));
        return l.isEmpty() ? null : l.get(0);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        l.sort((a, b) -> Long.compare(num(b.getString("id"), 0), num(a.getString("id"), 0)));
        return l;
    }

    private static String nextId(JSONObject s, String key) {
        long max = 0;
        for (JSONObject o : filter(rows(s, key), o -> true)) max = Math.max(max, num(o.getString("id"), 0));
        return String.valueOf(max + 1);
    }

    private static List<JSONObject> page(Map<String, String> p, List<JSONObject> l) {
        int page = Math.max(1, (int) num(p.getOrDefault("page", "1"), 1));
        int size = Math.max(1, (int) num(p.getOrDefault("pageSize", "10"), 10));
        long from = (long) (page - 1) * size;
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList((int) from, (int) Math.min(l.size(), from + size)));
    }

    private static long num(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Parses URL-encoded UTF-8 key=value pairs; the first value of a key wins. */
    private static Map<String, String> parse(String q) {
        Map<String, String> m = new HashMap<>();
        if (q != null) for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }
}
