// Stand-in for the app's own backend server, which can't be had: a small HTTP server on the JDK's
// HttpServer that answers the paths the app calls under /zcjy/public/ with the {ret, msg, data}
// envelope: "200" on success, "401" when uid and token don't match a signed-in user, another code with
// a msg for a refused request. State is kept in memory; the catalogue comes from seed.json beside it.
// Run alone: mvn -q test-compile exec:java (see README).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final String BASE = "/zcjy/public/";

    /** A request's parameters and, once uid and token check out, its user. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JSONObject user;

        public int page() {
            return get("page").matches("\\d+") ? Integer.parseInt(get("page")) : 1;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** A refused request: its ret code and msg. */
    static class Refused extends RuntimeException {
        final String ret;

        Refused(String ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> signedIn = new HashMap<>();
    final JSONObject seed;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    // the last SMS code sent to each mobile
    final Map<String, String> smsCodes = new HashMap<>();
    // WeChat sign-in codes not yet used, each for a WeChat user's profile
    final Map<String, JSONObject> weixinCodes = new java.util.concurrent.ConcurrentHashMap<>();
    // WeChat pay orders signed and not yet paid, by prepayid, each for its user
    final Map<String, JSONObject> weixinOrders = new java.util.concurrent.ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, this::serve);
        Account.register(this);
        Home.register(this);
        Articles.register(this);
        Bank.register(this);
        Personal.register(this, server);
        WeChat.register(this, server);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("stand-in backend on http://127.0.0.1:" + server.server.getAddress().getPort() + BASE);
    }

    public void start() {
        server.start();
    }

    /** The SMS code last sent to a mobile, as the user would read it from the message. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Signs a WeChat user in, as the WeChat app would: the code that it hands the app. */
    public String weixinCode(String openid, String nickname, int sex) {
        // WeChat itself gives the app this code inside its own app once the user agrees to sign
        // in. In this stub the code is made on demand as a random token, held in memory with the
        // profile passed in.
        String code = newToken();
        weixinCodes.put(code, new JSONObject().fluentPut("openid", openid).fluentPut("nickname", nickname).fluentPut("sex", sex).fluentPut("headimgurl", ""));
        return code;
    }

    /** WeChat's payment notification for an order that wxpay/get_signature signed: its user has bought the bank. */
    public void weixinPaid(String prepayId) {
        // WeChat Pay sends its payment result to the merchant's notify URL as a signed XML POST.
        // This stub takes it as a direct call that carries only the prepay id, and marks that
        // order's user as having bought the bank.
        JSONObject user = weixinOrders.remove(prepayId);
        if (user == null) throw new IllegalArgumentException("no signed order " + prepayId);
        user.put("is_q", "1");
    }

    /** Publishes a new version of the app, as its makers would. */
    public void publishVersion(String code, String number, boolean forced) {
        seed.put("version", new JSONObject().fluentPut("version_code", code).fluentPut("version_number", number).fluentPut("is_forced", forced ? "1" : "0"));
    }

    /** A user's record, as the server keeps it. */
    public JSONObject user(String uid) {
        return users.get(uid);
    }

    void on(String path, Handler handler) {
        open.put(path, handler);
    }

    void onSignedIn(String path, Handler handler) {
        signedIn.put(path, handler);
    }

    static Refused refuse(String msg) {
        return new Refused("201", msg);
    }

    String newId(Map<String, ?> map) {
        return String.valueOf(map.size() + 1);
    }

    String randomDigits(int n) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < n; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Req req = new Req();
        parseForm(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        JSONObject answer = new JSONObject(true);
        try {
            req.params.put("path", path);
            Handler handler = open.containsKey(path) ? open.get(path) : open.get(path.replaceAll("/.*", "/*"));
            if (handler == null && signedIn.containsKey(path)) {
                JSONObject user = users.get(req.get("uid"));
                if (user == null || req.get("token").isEmpty() || !req.get("token").equals(user.getString("token"))) {
                    throw new Refused("401", "登录已失效，请重新登录");
                }
                req.user = user;
                handler = signedIn.get(path);
            }
            if (handler == null) {
                throw new Refused("404", "没有这个接口: " + path);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(req);
            }
            if (data instanceof Page) {
                send(exchange, 200, ((Page) data).type, ((Page) data).bytes);
                return;
            }
            answer.put("ret", "200");
            answer.put("msg", data instanceof String ? data : "成功");
            answer.put("data", data instanceof String ? null : data instanceof Text ? ((Text) data).text : data);
        } catch (Refused refused) {
            answer.put("ret", refused.ret);
            answer.put("msg", refused.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString());
    }

    /** Data that is a string: a handler's plain string answer is its msg. */
    static class Text {
        final String text;

        Text(String text) {
            this.text = text;
        }
    }

    /** An answer that is a page or a file, not an envelope. */
    static class Page {
        final String type;
        final byte[] bytes;

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        static Page html(String title, String... paragraphs) {
            StringBuilder body = new StringBuilder();
            for (String paragraph : paragraphs) body.append("<p>").append(paragraph).append("</p>");
            return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A list kept in a user's record, made empty on first use. */
    @SuppressWarnings("unchecked")
    static <T> java.util.List<T> list(JSONObject user, String key) {
        if (!user.containsKey(key)) user.put(key, new java.util.ArrayList<T>());
        return (java.util.List<T>) user.get(key);
    }

    /** Answers an outside service's path with the handler's JSON, made from the query's and the form's parameters. */
    static void answer(HttpServer http, String path, java.util.function.Function<Map<String, String>, JSONObject> handler) {
        http.createContext(path, exchange -> {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            send(exchange, 200, "application/json; charset=utf-8", handler.apply(params).toJSONString());
        });
    }

    /** The address of a path on this server. */
    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE + path;
    }

    /** One page of a list, with the number of pages (at least 1). */
    static JSONObject page(java.util.List<?> all, int page, int size) {
        JSONObject data = new JSONObject();
        data.put("total_page", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        int from = Math.min(all.size(), Math.max(0, page - 1) * size);
        data.put("data", new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return data;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
