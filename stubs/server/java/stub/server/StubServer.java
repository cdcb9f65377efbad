// Stand-in for the app's backend (which can't be had): the HTTP plumbing of a small in-memory server.
// It serves the paths of api/Api.java under /index.php/Api/ (form, multipart and query parameters),
// checks the sign (as utils/MD5Utils computes it) and the token, and answers {"ret_code","msg","data"}.
// Areas (AccountApi, HomeApi, ...) register their endpoints as path -> handler lambdas.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    public static final String API = "/index.php/Api/";

    /** An endpoint: returns the envelope's data, or throws Fail. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A plain HTML page (no sign): returns the page, or null for 404. */
    public interface Page {
        String html(Req r) throws Exception;
    }

    /** A failing answer: ret_code 0 = business error shown to the user, -1 token, -2/-3 sign. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(0, msg);
    }

    /** An uploaded file part. */
    public static class Upload {
        public String filename, contentType;
        public byte[] bytes;
    }

    /** One request: its parameters (sign removed), its file parts and the state. */
    public static class Req {
        public final Map<String, String> params;
        public final Map<String, Upload> files;
        public final State st;

        Req(Map<String, String> params, Map<String, Upload> files, State st) {
            this.params = params;
            this.files = files;
            this.st = st;
        }

        public String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        public boolean has(String k) {
            return !str(k).isEmpty();
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double dbl(String k) {
            try {
                return Double.parseDouble(str(k).trim());
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        /** The token's member; a missing or unknown token answers -1. */
        public State.Member member() {
            State.Member m = st.memberByToken(str("token"));
            if (m == null) throw new Fail(-1, "token无效");
            return m;
        }

        /** The token's member, or null when no token was sent; an unknown token answers -1. */
        public State.Member optMember() {
            return has("token") ? member() : null;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = State.load(baseUrl());
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            AccountApi.register(s);
            HomeApi.register(s);
            CatalogApi.register(s);
            ShopApi.register(s);
            WalletApi.register(s);
            PostApi.register(s);
            CircleApi.register(s);
            OrderApi.register(s);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public State state() {
        return state;
    }

    /** The last verify code "sent" to this mobile (any type), or null. */
    public String lastCode(String mobile) {
        synchronized (state) {
            return state.lastCodes.get(mobile);
        }
    }

    /** Registers an endpoint, e.g. api("ApiLogin/login", r -> ...). */
    public void api(String path, Handler h) {
        api.put(path, h);
    }

    /** Registers an HTML page under /index.php/Api/, e.g. page("ApiShop/about_list_view_output", r -> ...). */
    public void page(String path, Page p) {
        pages.put(path, p);
    }

    /** A JSON object from key/value pairs; null values become "". */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** The sign of utils/MD5Utils: non-empty pairs but sign, sorted by key, "k=v" joined by "&", lowercase hex MD5. */
    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/upload/")) {
                Upload u;
                synchronized (state) {
                    u = state.uploads.get(path.substring("/upload/".length()));
                }
                if (u == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, u.contentType, u.bytes);
                return;
            }
            String rel = path.startsWith(API) ? path.substring(API.length()) : "";
            Page page = pages.get(rel);
            Handler handler = api.get(rel);
            if (page == null && handler == null) {
                System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> 404");
                send(ex, 404, "text/plain", "not found".getBytes());
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            parseForm(query, true, params);
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), true, params);
            }
            if (page != null) {
                String html;
                synchronized (state) {
                    html = page.html(new Req(params, files, state));
                }
                System.out.println("[stub] GET " + rel + " -> " + (html == null ? 404 : 200));
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            int code = 1;
            String msg = "操作成功";
            Object data = null;
            try {
                String sign = params.remove("sign");
                if (sign == null) throw new Fail(-2, "未携带签名");
                if (!sign.equals(sign(params))) {
                    // The app's form interceptor re-sends decoded values as already encoded, so a
                    // literal "+" arrives as "+": read the form that way too before refusing.
                    Map<String, String> plain = new LinkedHashMap<>();
                    parseForm(query, false, plain);
                    if (type.startsWith("application/x-www-form-urlencoded")) {
                        parseForm(new String(body, StandardCharsets.UTF_8), false, plain);
                    }
                    plain.remove("sign");
                    if (!type.startsWith("multipart/form-data") && sign.equals(sign(plain))) params = plain;
                    else throw new Fail(-3, "签名不正确");
                }
                synchronized (state) {
                    data = handler.handle(new Req(params, files, state));
                }
            } catch (Fail f) {
                code = f.code;
                msg = f.getMessage();
            }
            JsonObject o = new JsonObject();
            o.addProperty("ret_code", code);
            o.addProperty("msg", msg);
            o.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            System.out.println("[stub] " + ex.getRequestMethod() + " " + rel + " -> " + code + (code == 1 ? "" : " " + msg));
            send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, boolean plusIsSpace, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!plusIsSpace) {
                k = k.replace("+", "%2B");
                v = v.replace("+", "%2B");
            }
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("[; ]filename=\"([^\"]*)\"");
    private static final Pattern CTYPE = Pattern.compile("(?im)^content-type:\\s*(.+?)\\s*$");

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            Matcher name = NAME.matcher(head);
            Matcher filename = FILENAME.matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    Upload u = new Upload();
                    u.filename = filename.group(1);
                    Matcher ct = CTYPE.matcher(head);
                    u.contentType = ct.find() ? ct.group(1) : "application/octet-stream";
                    u.bytes = content;
                    files.put(name.group(1), u);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A tiny PNG whose colour follows its name: the pictures of the seed data. */
    static byte[] png(String name) throws IOException {
        int w = 48, h = 48, rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                boolean band = (x + y) / 8 % 2 == 0;
                raw[i] = (byte) ((rgb >> 16) - (band ? 0 : 32));
                raw[i + 1] = (byte) ((rgb >> 8) - (band ? 0 : 32));
                raw[i + 2] = (byte) (rgb - (band ? 0 : 32));
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", idat.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
